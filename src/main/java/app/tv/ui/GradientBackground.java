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

    public GradientBackground(boolean z, Pair<Float, Integer>[] pairArr) {
        this.vertical = z;
        this.stops = pairArr;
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
        Shader linearGradient;
        Intrinsics.checkNotNullParameter(rect, "b");
        Paint paint = this.paint;
        if (this.vertical) {
            float f = (float) rect.top;
            float f5 = (float) rect.bottom;
            Pair<Float, Integer>[] pairArr = this.stops;
            ArrayList<Integer> arrayList = new ArrayList<>(pairArr.length);
            for (Pair<Float, Integer> pair : pairArr) {
                arrayList.add(Integer.valueOf(((Number) pair.getSecond()).intValue()));
            }
            int[] iArr = CollectionsKt.toIntArray(arrayList);
            Pair<Float, Integer>[] pairArr2 = this.stops;
            ArrayList<Float> arrayList2 = new ArrayList<>(pairArr2.length);
            for (Pair<Float, Integer> pair2 : pairArr2) {
                arrayList2.add(Float.valueOf(((Number) pair2.getFirst()).floatValue()));
            }
            // CLAMP extends the end colors past the end positions; for a rect with top 100 and
            // bottom 400 the gradient spans y 100 to y 400.
            linearGradient = new LinearGradient(0.0f, f, 0.0f, f5, iArr, CollectionsKt.toFloatArray(arrayList2), Shader.TileMode.CLAMP);
        } else {
            float f7 = (float) rect.left;
            float f8 = (float) rect.right;
            Pair<Float, Integer>[] pairArr3 = this.stops;
            ArrayList<Integer> arrayList3 = new ArrayList<>(pairArr3.length);
            for (Pair<Float, Integer> pair3 : pairArr3) {
                arrayList3.add(Integer.valueOf(((Number) pair3.getSecond()).intValue()));
            }
            int[] iArr2 = CollectionsKt.toIntArray(arrayList3);
            Pair<Float, Integer>[] pairArr4 = this.stops;
            ArrayList<Float> arrayList4 = new ArrayList<>(pairArr4.length);
            for (Pair<Float, Integer> pair4 : pairArr4) {
                arrayList4.add(Float.valueOf(((Number) pair4.getFirst()).floatValue()));
            }
            linearGradient = new LinearGradient(f7, 0.0f, f8, 0.0f, iArr2, CollectionsKt.toFloatArray(arrayList4), Shader.TileMode.CLAMP);
        }
        paint.setShader(linearGradient);
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
