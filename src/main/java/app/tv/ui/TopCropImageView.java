/*
 * Shows an image scaled to cover the view with no empty bands. The sides are cropped evenly, and
 * only a fifth of the vertical overflow is cut from the top. The constructor switches to matrix
 * scaling. The matrix is recomputed whenever the frame or the drawable changes.
 */
package app.tv.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class TopCropImageView extends ImageView {
    public final float verticalBias;
    public final Matrix matrix;

    public TopCropImageView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.verticalBias = 0.2f;
        this.matrix = new Matrix();
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    // Scales the drawable to cover the view, centered horizontally and biased towards the top.
    public final void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Width minus both paddings: the content width.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Any zero size, such as before layout or for a drawable with no intrinsic size,
            // leaves the previous matrix in place.
            if (width > 0 && height > 0 && intrinsicWidth > 0 && intrinsicHeight > 0) {
                // The larger ratio makes the image cover both dimensions. Example: content
                // 1000x500 and image 500x500 give scale 2 and an image of 1000x1000. The x offset
                // is 0 and the y offset is (500 - 1000) * 0.2 = -100, cutting 100 px above and 400
                // below.
                float scale = Math.max(((float) width) / ((float) intrinsicWidth), ((float) height) / ((float) intrinsicHeight));
                Matrix matrix = this.matrix;
                matrix.setScale(scale, scale);
                matrix.postTranslate((((float) width) - (((float) intrinsicWidth) * scale)) / 2.0f, (((float) height) - (((float) intrinsicHeight) * scale)) * this.verticalBias);
                setImageMatrix(matrix);
            }
        }
    }

    public final boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = super.setFrame(left, top, right, bottom);
        updateMatrix();
        return changed;
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }
}
