/*
 * Stand-in for Coil 2's ImageLoader: enqueue fetches the request's URL with OkHttp off the main
 * thread, decodes it with BitmapFactory (sampled down towards the requested size) and sets the
 * drawable on the target on the main thread. A newer request for the same view, or dispose,
 * cancels the one before; a failed load leaves the placeholder.
 */
package coil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import coil.request.Disposable;
import coil.request.ImageRequest;
import coil.util.CoilUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageLoader {
    private final OkHttpClient client;

    ImageLoader(OkHttpClient client) {
        this.client = client;
    }

    public Disposable enqueue(ImageRequest request) {
        ImageView target = request.target;
        CoilUtils.dispose(target);
        target.setImageDrawable(request.placeholder);
        // Data that is not an HTTP or HTTPS URL loads nothing and keeps the placeholder, whereas
        // Coil also loads files, URIs and resources.
        HttpUrl url = request.data == null ? null : HttpUrl.parse(request.data.toString());
        if (url == null) {
            return () -> { };
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Each request goes to the network here, with none of Coil's memory or disk caching.
        Call call = client.newCall(new Request.Builder().url(url).build());
        CoilUtils.requests.put(target, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
            }

            @Override
            public void onResponse(Call c, Response response) {
                Bitmap bitmap = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        bitmap = decode(r.body().bytes(), request.width, request.height);
                    }
                } catch (IOException e) {
                    // left with the placeholder
                }
                Bitmap decoded = bitmap;
                main.post(() -> {
                    // only the view's current request sets its image
                    if (CoilUtils.requests.get(target) == call) {
                        CoilUtils.requests.remove(target);
                        if (decoded != null) {
                            target.setImageDrawable(new BitmapDrawable(target.getResources(), decoded));
                        }
                    }
                });
            }
        });
        return () -> {
            if (CoilUtils.requests.get(target) == call) {
                CoilUtils.dispose(target);
            }
        };
    }

    private static Bitmap decode(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static final class Builder {
        private OkHttpClient client;

        /**
         * The context is ignored here, whereas Coil's builder keeps the application context.
         */
        public Builder(Context context) {
        }

        public Builder okHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(client != null ? client : new OkHttpClient());
        }
    }
}
