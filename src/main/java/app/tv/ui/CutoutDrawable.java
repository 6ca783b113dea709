/*
 * Paints one fixed color everywhere outside a rounded rectangle that fills its bounds, leaving the
 * rounded interior transparent. The path is rebuilt only when the bounds change, and draw simply
 * fills the cached path.
 */
package app.tv.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class CutoutDrawable extends Drawable {
    public final float cornerRadius;
    /**
     * Anti-aliasing smooths the curved edge of the cutout.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();

    public CutoutDrawable(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.paint.setColor(-16711160);
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        canvas.drawPath(this.outerPath, this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // Translucent, matching the transparent interior.
        return PixelFormat.TRANSLUCENT;
    }

    // fills everything outside the rounded rect, leaving the inside transparent
    @Override
    public final void onBoundsChange(Rect r) {
        Intrinsics.checkNotNullParameter(r, "r");
        RectF rect = new RectF(r);
        this.outerPath.reset();
        // The outer rectangle extends one pixel past the bounds on every side so the fill reaches
        // the very edge; subtracting the rounded inner path leaves only that margin and the corner
        // areas.
        this.outerPath.addRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, Path.Direction.CW);
        this.innerPath.reset();
        FontDecoderBase.buildRoundRectPath(rect, this.cornerRadius, this.innerPath);
        this.outerPath.op(this.innerPath, Path.Op.DIFFERENCE);
    }
}
