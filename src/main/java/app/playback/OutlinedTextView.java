/*
 * When outlineWidth is positive, text is drawn twice. The first pass is a stroke in a fixed colour
 * with round joins, and the second is the normal text on top, whose fill covers the inner half of
 * the stroke.
 */
package app.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/** TextView with optional black outline drawn before the real fill. */
public final class OutlinedTextView extends TextView {
    public float outlineWidth;
    @Override
    public void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.outlineWidth > 0.0f) {
            int currentTextColor = getCurrentTextColor();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(this.outlineWidth);
            getPaint().setStrokeJoin(Paint.Join.ROUND);
            setTextColor(Color.BLACK);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            // The original colour and the FILL style are restored before the second pass. Without
            // this, the fill would be drawn as a stroke in the outline colour.
            setTextColor(currentTextColor);
        }
        super.onDraw(canvas);
    }

    public OutlinedTextView(Context context) {
        super(context);
    }
}
