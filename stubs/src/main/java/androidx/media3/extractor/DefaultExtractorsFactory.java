/*
 * Stand-in for media3's DefaultExtractorsFactory (stubs/): the default set of container readers,
 * empty because the stand-in player decodes nothing.
 */
package androidx.media3.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
