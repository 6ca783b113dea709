/*
 * Stand-in for Coil 2's ImageRequest: what to load (a URL), into which ImageView, at what size
 * and with what placeholder.
 */
package coil.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageRequest {
    public final Object data;
    public final ImageView target;
    public final int width;
    public final int height;
    public final Drawable placeholder;

    ImageRequest(Builder builder) {
        this.data = builder.data;
        this.target = builder.target;
        this.width = builder.width;
        this.height = builder.height;
        this.placeholder = builder.placeholder;
    }

    public static final class Builder {
        private Object data;
        private ImageView target;
        /**
         * Width and height stay 0 unless size is called, and 0 turns off downsampling, whereas
         * Coil then sizes to the target view.
         */
        private int width;
        private int height;
        private Drawable placeholder;

        public Builder(Context context) {
        }

        public Builder data(Object data) {
            this.data = data;
            return this;
        }

        public Builder target(ImageView target) {
            this.target = target;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
