/*
 * Fills its bounds with a linear gradient that runs top to bottom when vertical is true and left
 * to right otherwise. Colors and positions come from stops, and the shader is rebuilt in
 * onBoundsChange each time the bounds change; draw only paints the bounds rectangle with that
 * Paint, so until bounds are first set the paint has no shader.
 */
package app.tv.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GradientBackground extends Drawable {
    public final boolean vertical;
    /**
     * Each pair holds a relative position from 0 to 1 (first) and a color int (second); both
     * arrays are built from this one array so their counts always match, and the platform gradient
     * needs at least two entries.
     */
    public final Pair<Float, Integer>[] stops;
    public final Paint paint;

    public GradientBackground(boolean vertical, Pair<Float, Integer>[] stops) {
        this.vertical = vertical;
        this.stops = stops;
        this.paint = new Paint();
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        canvas.drawRect(getBounds(), this.paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Colors and positions are extracted in the same order from stops, so the nth color lands at
     * the nth position.
     */
    @Override
    public final void onBoundsChange(Rect rect) {
        Shader shader;
        Intrinsics.checkNotNullParameter(rect, "b");
        if (this.vertical) {
            float top = (float) rect.top;
            float bottom = (float) rect.bottom;
            ArrayList<Integer> colors = new ArrayList<>(this.stops.length);
            for (Pair<Float, Integer> pair : this.stops) {
                colors.add(Integer.valueOf(pair.getSecond().intValue()));
            }
            int[] colorArray = CollectionsKt.toIntArray(colors);
            ArrayList<Float> positions = new ArrayList<>(this.stops.length);
            for (Pair<Float, Integer> pair : this.stops) {
                positions.add(Float.valueOf(pair.getFirst().floatValue()));
            }
            // CLAMP extends the end colors past the end positions; for a rect with top 100 and
            // bottom 400 the gradient spans y 100 to y 400.
            shader = new LinearGradient(0.0f, top, 0.0f, bottom, colorArray, CollectionsKt.toFloatArray(positions), Shader.TileMode.CLAMP);
        } else {
            float left = (float) rect.left;
            float right = (float) rect.right;
            ArrayList<Integer> colors = new ArrayList<>(this.stops.length);
            for (Pair<Float, Integer> pair : this.stops) {
                colors.add(Integer.valueOf(pair.getSecond().intValue()));
            }
            int[] colorArray = CollectionsKt.toIntArray(colors);
            ArrayList<Float> positions = new ArrayList<>(this.stops.length);
            for (Pair<Float, Integer> pair : this.stops) {
                positions.add(Float.valueOf(pair.getFirst().floatValue()));
            }
            shader = new LinearGradient(left, 0.0f, right, 0.0f, colorArray, CollectionsKt.toFloatArray(positions), Shader.TileMode.CLAMP);
        }
        this.paint.setShader(shader);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
