/*
 * Stand-in for media3's ExtractorsFactory (stubs/): the container readers a media source would use.
 * The stand-in player decodes nothing, so it declares none.
 */
package androidx.media3.extractor;

public interface ExtractorsFactory {
}
