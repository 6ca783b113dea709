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

    public SegmentedRingDrawable(float radius, int fillColor, float borderWidth, int borderColor, boolean showSegments) {
        this.radius = radius;
        this.fillColor = fillColor;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.showSegments = showSegments;
        this.fillPath = new Path();
        this.borderPath = new Path();
        this.bounds = new RectF();
        Iterable iterable = SEGMENTS;
        ArrayList paths = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            it.next();
            paths.add(new Path());
        }
        this.segmentPaths = paths;
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint = fillPaint;
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        Paint.Style style = Paint.Style.STROKE;
        borderPaint.setStyle(style);
        borderPaint.setStrokeWidth(borderWidth);
        this.borderPaint = borderPaint;
        Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        segmentPaint.setStyle(style);
        this.segmentPaint = segmentPaint;
    }

    // Bits 4 and 8 of the mask select the default border width and border color.
    public SegmentedRingDrawable(float radius, float borderWidth, int fillColor, int borderColor, int mask) {
        // This form never shows segments. Example: mask 4 gives border width 0, so draw skips the
        // border.
        this(radius, fillColor, (mask & 4) != 0 ? 0.0f : borderWidth, (mask & 8) != 0 ? 0 : borderColor, false);
    }

    /** The same form with every argument given, for Kotlin callers. */
    public SegmentedRingDrawable(float radius, float borderWidth, int fillColor, int borderColor) {
        this(radius, borderWidth, fillColor, borderColor, 16);
    }

    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        // Fills only when the color's alpha byte is nonzero, so a fully transparent fill color
        // skips the call.
        if (this.fillColor >>> 24 != 0) {
            canvas.drawPath(this.fillPath, this.fillPaint);
        }
        if (this.showSegments) {
            Iterator it = SEGMENTS.iterator();
            int index = 0;
            while (it.hasNext()) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    Pair pair = (Pair) it.next();
                    int widthDp = ((Number) pair.getFirst()).intValue();
                    int alpha = ((Number) pair.getSecond()).intValue();
                    Paint paint = this.segmentPaint;
                    paint.setStrokeWidth(((float) widthDp) * AppFonts.density);
                    // Each segment uses one fixed RGB with its own alpha in the top byte: alpha 34
                    // gives 0x22123a8f. The widest, faintest stroke is drawn first and narrower,
                    // stronger ones go over it, so the color builds up toward the outer edge.
                    paint.setColor((alpha << 24) | 0x123a8f);
                    canvas.drawPath((Path) this.segmentPaths.get(index), paint);
                    index = nextIndex;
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
        Iterator it = SEGMENTS.iterator();
        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            if (index >= 0) {
                int widthDp = ((Number) ((Pair) it.next()).getFirst()).intValue();
                RectF segmentBounds = new RectF(rect);
                // Insetting by half the stroke width keeps the whole stroke inside the bounds; the
                // 16 entry moves each edge in by 8 times AppFonts.density.
                segmentBounds.inset((((float) widthDp) * AppFonts.density) / 2.0f, (((float) widthDp) * AppFonts.density) / 2.0f);
                FontDecoderBase.buildRoundRectPath(segmentBounds, this.radius, (Path) this.segmentPaths.get(index));
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // Reset to the full rect and inset by half the border width so the border stroke also
        // stays inside the bounds; bounds keeps this inset rectangle afterwards.
        this.bounds.set(rect);
        float borderWidth = this.borderWidth;
        this.bounds.inset(borderWidth / 2.0f, borderWidth / 2.0f);
        FontDecoderBase.buildRoundRectPath(this.bounds, this.radius, this.borderPath);
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
