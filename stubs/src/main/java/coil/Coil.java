/*
 * Stand-in for Coil 2's Coil: the app's one image loader, from its ImageLoaderFactory when the
 * Application is one, built again when the Application changes.
 */
package coil;

import android.content.Context;

public final class Coil {
    private static Context owner;
    private static ImageLoader loader;

    private Coil() {
    }

    public static synchronized ImageLoader imageLoader(Context context) {
        Context app = context.getApplicationContext();
        if (loader == null || owner != app) {
            owner = app;
            loader = app instanceof ImageLoaderFactory
                    ? ((ImageLoaderFactory) app).newImageLoader()
                    : new ImageLoader.Builder(app).build();
        }
        return loader;
    }
}
