/*
 * Draws a rounded rectangle with an optional fill, an optional border and, when enabled, three
 * nested translucent outline strokes. onBoundsChange must run before draw shows anything. It
 * rebuilds the fill path at the bounds, one segment path per SEGMENTS entry inset by half that
 * entry's stroke width, and the border path inset by half the border width. Every path goes
 * through FontDecoderBase.buildRoundRectPath with the same radius. draw only paints these cached
 * paths, setting the shared segment paint before each stroke.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SegmentedRingDrawable extends Drawable {
    // Pairs of (stroke width in dp, alpha) for the segment strokes.
    public static final List SEGMENTS = CollectionsKt.listOf(new Pair[]{new Pair(16, 34), new Pair(9, 51), new Pair(4, 85)});
    public final float radius;
    public final int fillColor;
    public final float borderWidth;
    public final int borderColor;
    public final boolean showSegments;
    public final Path fillPath;
    public final Path borderPath;
    public final RectF bounds;
    /**
     * One Path per SEGMENTS entry, in the same order; index i here always pairs with entry i in
     * draw and onBoundsChange.
     */
    public final ArrayList segmentPaths;
    public final Paint fillPaint;
    public final Paint borderPaint;
    /**
     * Shared by all segments; draw sets its width and color before each stroke.
     */
    public final Paint segmentPaint;

    public SegmentedRingDrawable(float f, int i, float f2, int i2, boolean z) {
        this.radius = f;
        this.fillColor = i;
        this.borderWidth = f2;
        this.borderColor = i2;
        this.showSegments = z;
        Path path = new Path();
        this.fillPath = path;
        Path path2 = new Path();
        this.borderPath = path2;
        RectF rectF = new RectF();
        this.bounds = rectF;
        Iterable iterable = SEGMENTS;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            Path path3 = new Path();
            arrayList.add(path3);
        }
        this.segmentPaths = arrayList;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(i);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(i2);
        Paint.Style style = Paint.Style.STROKE;
        paint2.setStyle(style);
        paint2.setStrokeWidth(f2);
        this.borderPaint = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(style);
        this.segmentPaint = paint3;
    }

    // Bits 4 and 8 of the mask select the default border width and border color.
    public SegmentedRingDrawable(float f, float f2, int i, int i2, int i3) {
        // This form never shows segments. Example: mask 4 gives border width 0, so draw skips the
        // border.
        this(f, i, (i3 & 4) != 0 ? 0.0f : f2, (i3 & 8) != 0 ? 0 : i2, false);
    }

    /** The same form with every argument given, for Kotlin callers. */
    public SegmentedRingDrawable(float f, float f2, int i, int i2) {
        this(f, f2, i, i2, 16);
    }

    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        // Fills only when the color's alpha byte is nonzero, so a fully transparent fill color
        // skips the call.
        if (this.fillColor >>> 24 != 0) {
            canvas.drawPath(this.fillPath, this.fillPaint);
        }
        if (this.showSegments) {
            Iterator it2 = SEGMENTS.iterator();
            int i = 0;
            while (it2.hasNext()) {
                int i2 = i + 1;
                if (i >= 0) {
                    Pair pair = (Pair) it2.next();
                    int intValue = ((Number) pair.getFirst()).intValue();
                    int intValue2 = ((Number) pair.getSecond()).intValue();
                    Paint paint = this.segmentPaint;
                    paint.setStrokeWidth(((float) intValue) * AppFonts.density);
                    // Each segment uses one fixed RGB with its own alpha in the top byte: alpha 34
                    // gives 0x22123a8f. The widest, faintest stroke is drawn first and narrower,
                    // stronger ones go over it, so the color builds up toward the outer edge.
                    paint.setColor((intValue2 << 24) | 0x123a8f);
                    canvas.drawPath((Path) this.segmentPaths.get(i), paint);
                    i = i2;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        // A border width of 0 or less draws no border.
        if (this.borderWidth > 0.0f) {
            canvas.drawPath(this.borderPath, this.borderPaint);
        }
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void onBoundsChange(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "b");
        this.bounds.set(rect);
        FontDecoderBase.buildRoundRectPath(this.bounds, this.radius, this.fillPath);
        Iterator it2 = SEGMENTS.iterator();
        int i = 0;
        while (it2.hasNext()) {
            int i2 = i + 1;
            if (i >= 0) {
                int intValue = ((Number) ((Pair) it2.next()).getFirst()).intValue();
                RectF rectF = new RectF(rect);
                // Insetting by half the stroke width keeps the whole stroke inside the bounds; the
                // 16 entry moves each edge in by 8 times AppFonts.density.
                rectF.inset((((float) intValue) * AppFonts.density) / 2.0f, (((float) intValue) * AppFonts.density) / 2.0f);
                FontDecoderBase.buildRoundRectPath(rectF, this.radius, (Path) this.segmentPaths.get(i));
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // Reset to the full rect and inset by half the border width so the border stroke also
        // stays inside the bounds; bounds keeps this inset rectangle afterwards.
        this.bounds.set(rect);
        float f = this.borderWidth;
        this.bounds.inset(f / 2.0f, f / 2.0f);
        FontDecoderBase.buildRoundRectPath(this.bounds, this.radius, this.borderPath);
    }

    public final void setAlpha(int i) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
