/*
 * Draws a line chart in which each point is a list: element 0 is the x value, and elements 1 and 2
 * are two series. Series 1 is drawn as a filled solid line and series 2 as a dashed line over it.
 * setPoints stores the list and requests a redraw. onDraw then scans the list once for a y maximum
 * shared by both series, maps every point to pixels and rebuilds three reusable paths. All paints
 * and paths are built once in the constructor and reused, so drawing creates no Path or Paint
 * objects. With fewer than two points a placeholder is drawn instead.
 */
package app.tv.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PointsChart extends View {
    /**
     * Fixed at construction; when true, onDraw adds horizontal guide lines at a quarter, half and
     * three quarters of the plot height.
     */
    public final boolean showGrid;
    /**
     * Held by reference exactly as passed to setPoints, and starts as an empty list; later changes to that
     * list are not noticed until another draw happens.
     */
    public List points;
    public final Paint gridPaint;
    public final Paint fillPaint;
    public final Paint linePaint;
    public final Paint dashPaint;
    public final Paint labelPaint;
    public final Paint emptyPaint;
    /**
     * Reset and refilled on every draw; fillPath is copied from linePath and then closed along the
     * bottom edge.
     */
    public final Path linePath;
    public final Path secondLinePath;
    public final Path fillPath;

    // Maps a value in [0, max] to a y coordinate, leaving a margin at the bottom and the top.
    public static float valueToY(float f, double d, double d2) {
        // Zero lands at f - dpToPxFloat(4) and a value equal to d lands at dpToPxFloat(12) -
        // dpToPxFloat(4), so the plot spans f - dpToPxFloat(12) pixels; d must be nonzero, and onDraw always passes at
        // least 1.
        return (float) (f - FontDecoderBase.dpToPxFloat(4) - ((d2 / d) * (f - FontDecoderBase.dpToPxFloat(12))));
    }

    public PointsChart(Context context, boolean z) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.showGrid = z;
        this.points = CollectionsKt.emptyList();
        Paint paint = new Paint();
        paint.setColor(268435455);
        paint.setStrokeWidth(1.0f);
        this.gridPaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(605174415);
        this.fillPaint = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setColor(-11895809);
        Paint.Style style = Paint.Style.STROKE;
        paint3.setStyle(style);
        paint3.setStrokeWidth(AppFonts.density * 1.6f);
        this.linePaint = paint3;
        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setColor(-20419);
        paint4.setStyle(style);
        paint4.setStrokeWidth(AppFonts.density * 1.2f);
        paint4.setPathEffect(new DashPathEffect(new float[]{AppFonts.density * 3.0f, AppFonts.density * 3.0f}, 0.0f));
        this.dashPaint = paint4;
        Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint5.setColor(-12168586);
        paint5.setTextSize(AppFonts.density * 12.0f);
        // The label paint needs AppFonts.mono; only when it is non-null does construction go on to build
        // the remaining paint and the paths.
        Typeface typeface = AppFonts.mono;
        if (typeface != null) {
            paint5.setTypeface(typeface);
            paint5.setTextAlign(Paint.Align.CENTER);
            this.labelPaint = paint5;
            Paint paint6 = new Paint();
            paint6.setColor(-15522214);
            paint6.setStyle(style);
            paint6.setStrokeWidth(1.0f);
            paint6.setPathEffect(new DashPathEffect(new float[]{4.0f, 4.0f}, 0.0f));
            this.emptyPaint = paint6;
            this.linePath = new Path();
            this.secondLinePath = new Path();
            this.fillPath = new Path();
            return;
        }
        // With AppFonts.mono null, the uninitialized-property exception names "mono", so no chart
        // is created.
        Intrinsics.throwUninitializedPropertyAccessException("mono");
        throw null;
    }

    public final List<List<Double>> getPoints() {
        return this.points;
    }

    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        float f = (float) 0;
        float width = getWidth() - f;
        float height = getHeight() - f;
        // Fewer than two points cannot form a line, so the whole view gets a dashed outline and a
        // centered label instead.
        if (this.points.size() < 2) {
            canvas.drawRect(f, f, width, height, this.emptyPaint);
            canvas.drawText("collecting speeds…", width / 2.0f, height / 2.0f, this.labelPaint);
            return;
        }
        Iterator it2 = this.points.iterator();
        if (it2.hasNext()) {
            List list = (List) it2.next();
            // A missing element 1 or 2 counts as 0, both here and when plotting, so short point
            // lists still draw.
            double doubleValue = ((Number) (1 < list.size() ? list.get(1) : Double.valueOf(0.0d))).doubleValue();
            double doubleValue2 = ((Number) (2 < list.size() ? list.get(2) : Double.valueOf(0.0d))).doubleValue();
            while (it2.hasNext()) {
                List list2 = (List) it2.next();
                double doubleValue3 = ((Number) (1 < list2.size() ? list2.get(1) : Double.valueOf(0.0d))).doubleValue();
                double doubleValue4 = ((Number) (2 < list2.size() ? list2.get(2) : Double.valueOf(0.0d))).doubleValue();
                doubleValue = Math.max(doubleValue, doubleValue3);
                doubleValue2 = Math.max(doubleValue2, doubleValue4);
            }
            // Both series share one maximum so they use the same vertical scale; the floor of 1
            // keeps valueToY from dividing by zero when every value is 0 or negative.
            double max = Math.max(1.0d, Math.max(doubleValue, doubleValue2));
            // The x range runs from element 0 of the first point to element 0 of the last point; unlike the y lookups, these require element 0 to be present.
            double doubleValue5 = ((Number) ((List) CollectionsKt.first(this.points)).get(0)).doubleValue();
            double doubleValue6 = ((Number) ((List) CollectionsKt.last(this.points)).get(0)).doubleValue();
            // The span must be positive: if the end is not greater than the start, the end becomes
            // start + 1. Example: start 10 and end 10 give d = 11, so a point at x = 10 maps to 0
            // px and there is no division by zero.
            double d = doubleValue6 > doubleValue5 ? doubleValue6 : doubleValue5 + 1;
            if (this.showGrid) {
                Iterator it3 = CollectionsKt.listOf(new Double[]{0.25d, 0.5d, 0.75d}).iterator();
                while (it3.hasNext()) {
                    double d2 = ((Number) it3.next()).doubleValue();
                    float a2 = height - (AppFonts.density * 4.0f);
                    // Guide lines use the same kind of bottom and top margins as valueToY, but in
                    // AppFonts.density units: fraction 0.5 on height h draws at h - 4c - 0.5(h - 12c).
                    canvas.drawLine(f, (float) (a2 - ((height - (AppFonts.density * 12.0f)) * d2)), width, (float) (a2 - ((height - (AppFonts.density * 12.0f)) * d2)), this.gridPaint);
                }
            }
            this.linePath.reset();
            this.secondLinePath.reset();
            Iterator it4 = this.points.iterator();
            int i = 0;
            while (it4.hasNext()) {
                int i2 = i + 1;
                if (i >= 0) {
                    List list3 = (List) it4.next();
                    // The point's place in the range is scaled to the full width. With range
                    // 0..100 on a 500 px view, x = 40 maps to 200 px; points outside the range
                    // land outside 0..width.
                    float doubleValue7 = (float) (width * ((((Number) list3.get(0)).doubleValue() - doubleValue5) / (d - doubleValue5)));
                    // The first point starts both paths and later points extend them, so the lines
                    // follow list order, not sorted x.
                    if (i == 0) {
                        this.linePath.moveTo(doubleValue7, valueToY(height, max, ((Number) (1 < list3.size() ? list3.get(1) : Double.valueOf(0.0d))).doubleValue()));
                        this.secondLinePath.moveTo(doubleValue7, valueToY(height, max, ((Number) (2 < list3.size() ? list3.get(2) : Double.valueOf(0.0d))).doubleValue()));
                    } else {
                        this.linePath.lineTo(doubleValue7, valueToY(height, max, ((Number) (1 < list3.size() ? list3.get(1) : Double.valueOf(0.0d))).doubleValue()));
                        this.secondLinePath.lineTo(doubleValue7, valueToY(height, max, ((Number) (2 < list3.size() ? list3.get(2) : Double.valueOf(0.0d))).doubleValue()));
                    }
                    i = i2;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            // The fill follows the solid line, then drops to the bottom at the right edge, because
            // the range end always maps to width. It then runs back along the bottom to x = 0
            // before closing.
            this.fillPath.set(this.linePath);
            this.fillPath.lineTo((float) (width * ((d - doubleValue5) / (d - doubleValue5))), height);
            this.fillPath.lineTo(f, height);
            this.fillPath.close();
            // The fill is drawn first, then the solid line, then the dashed line on top.
            canvas.drawPath(this.fillPath, this.fillPaint);
            canvas.drawPath(this.linePath, this.linePaint);
            canvas.drawPath(this.secondLinePath, this.dashPaint);
            return;
        }
        throw new NoSuchElementException();
    }

    public final void setPoints(List<? extends List<Double>> list) {
        Intrinsics.checkNotNullParameter(list, "v");
        // invalidate schedules a redraw, and onDraw then recomputes the scale and all paths from
        // this list.
        this.points = list;
        invalidate();
    }
}
