/*
 * Self-animating busy indicator. Each draw rotates a half-circle arc by an angle read from the
 * uptime clock, and the view keeps requesting frames while it is shown.
 */
package app.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import app.tv.ui.FontDecoderBase;

/** Small round spinner drawn directly in canvas. */
public final class SpinnerView extends View {
    public final Paint strokePaint;
    public final RectF arcBounds;
    public SpinnerView(Context ctx) {
        super(ctx);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Paint.ANTI_ALIAS_FLAG smooths the arc edge.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(-15582577);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(FontDecoderBase.dpToPx(2));
        this.strokePaint = paint;
        this.arcBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "c");
        // One full turn per second. The angle is driven by the clock rather than by frame count,
        // so dropped frames do not slow the spin. At 250 ms into a second the angle is 90 degrees.
        float rotationAngle = (float) (SystemClock.uptimeMillis() % 1000L) / 1000.0f * 360.0f;
        RectF rect = this.arcBounds;
        Integer inset = 2;
        float insetPx = FontDecoderBase.dpToPx(inset);
        float insetPx2 = FontDecoderBase.dpToPx(inset);
        float right = ((float) getWidth()) - FontDecoderBase.dpToPx(inset);
        float bottom = ((float) getHeight()) - FontDecoderBase.dpToPx(inset);
        // The 2 dp inset on every side keeps the 2 dp stroke inside the view, since the stroke
        // straddles the oval edge.
        rect.set(insetPx, insetPx2, right, bottom);
        canvas.save();
        canvas.rotate(rotationAngle, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        // Sweeps 180 degrees starting from the top, so half the ring is drawn before the rotation
        // is applied.
        canvas.drawArc(rect, -90.0f, 180.0f, false, this.strokePaint);
        canvas.restore();
        // The next frame is scheduled only while the view is shown, so a hidden spinner stops
        // animating.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(changedView, "changedView");
        super.onVisibilityChanged(changedView, visibility);
        // Restarts the frame loop when the view is shown again, because onDraw stopped scheduling
        // frames while it was hidden.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
