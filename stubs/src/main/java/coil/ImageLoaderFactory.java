/*
 * Stand-in for Coil 2's ImageLoaderFactory (the image loader is not served without its androidx
 * dependencies): an Application that implements it builds the loader that Coil.imageLoader returns.
 */
package coil;

public interface ImageLoaderFactory {
    ImageLoader newImageLoader();
}
