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
    public static float valueToY(float height, double max, double value) {
        // Zero lands at height - dpToPxFloat(4) and a value equal to max lands at dpToPxFloat(12) -
        // dpToPxFloat(4), so the plot spans height - dpToPxFloat(12) pixels; max must be nonzero, and onDraw always passes at
        // least 1.
        return (float) (height - FontDecoderBase.dpToPxFloat(4) - ((value / max) * (height - FontDecoderBase.dpToPxFloat(12))));
    }

    public PointsChart(Context context, boolean showGrid) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.showGrid = showGrid;
        this.points = CollectionsKt.emptyList();
        Paint gridPaint = new Paint();
        gridPaint.setColor(268435455);
        gridPaint.setStrokeWidth(1.0f);
        this.gridPaint = gridPaint;
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(605174415);
        this.fillPaint = fillPaint;
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(-11895809);
        Paint.Style style = Paint.Style.STROKE;
        linePaint.setStyle(style);
        linePaint.setStrokeWidth(AppFonts.density * 1.6f);
        this.linePaint = linePaint;
        Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(-20419);
        dashPaint.setStyle(style);
        dashPaint.setStrokeWidth(AppFonts.density * 1.2f);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{AppFonts.density * 3.0f, AppFonts.density * 3.0f}, 0.0f));
        this.dashPaint = dashPaint;
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(-12168586);
        labelPaint.setTextSize(AppFonts.density * 12.0f);
        // The label paint needs AppFonts.mono; only when it is non-null does construction go on to build
        // the remaining paint and the paths.
        Typeface typeface = AppFonts.mono;
        if (typeface != null) {
            labelPaint.setTypeface(typeface);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            this.labelPaint = labelPaint;
            Paint emptyPaint = new Paint();
            emptyPaint.setColor(-15522214);
            emptyPaint.setStyle(style);
            emptyPaint.setStrokeWidth(1.0f);
            emptyPaint.setPathEffect(new DashPathEffect(new float[]{4.0f, 4.0f}, 0.0f));
            this.emptyPaint = emptyPaint;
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
        float origin = 0.0f;
        float width = getWidth() - origin;
        float height = getHeight() - origin;
        // Fewer than two points cannot form a line, so the whole view gets a dashed outline and a
        // centered label instead.
        if (this.points.size() < 2) {
            canvas.drawRect(origin, origin, width, height, this.emptyPaint);
            canvas.drawText("collecting speeds…", width / 2.0f, height / 2.0f, this.labelPaint);
            return;
        }
        Iterator maxIterator = this.points.iterator();
        if (maxIterator.hasNext()) {
            List first = (List) maxIterator.next();
            // A missing element 1 or 2 counts as 0, both here and when plotting, so short point
            // lists still draw.
            double lineMax = ((Number) (1 < first.size() ? first.get(1) : Double.valueOf(0.0d))).doubleValue();
            double secondMax = ((Number) (2 < first.size() ? first.get(2) : Double.valueOf(0.0d))).doubleValue();
            while (maxIterator.hasNext()) {
                List point = (List) maxIterator.next();
                double lineValue = ((Number) (1 < point.size() ? point.get(1) : Double.valueOf(0.0d))).doubleValue();
                double secondValue = ((Number) (2 < point.size() ? point.get(2) : Double.valueOf(0.0d))).doubleValue();
                lineMax = Math.max(lineMax, lineValue);
                secondMax = Math.max(secondMax, secondValue);
            }
            // Both series share one maximum so they use the same vertical scale; the floor of 1
            // keeps valueToY from dividing by zero when every value is 0 or negative.
            double max = Math.max(1.0d, Math.max(lineMax, secondMax));
            // The x range runs from element 0 of the first point to element 0 of the last point; unlike the y lookups, these require element 0 to be present.
            double xStart = ((Number) ((List) CollectionsKt.first(this.points)).get(0)).doubleValue();
            double xLast = ((Number) ((List) CollectionsKt.last(this.points)).get(0)).doubleValue();
            // The span must be positive: if the end is not greater than the start, the end becomes
            // start + 1. Example: start 10 and end 10 give xEnd = 11, so a point at x = 10 maps to 0
            // px and there is no division by zero.
            double xEnd = xLast > xStart ? xLast : xStart + 1;
            if (this.showGrid) {
                Iterator fractions = CollectionsKt.listOf(new Double[]{0.25d, 0.5d, 0.75d}).iterator();
                while (fractions.hasNext()) {
                    double fraction = ((Number) fractions.next()).doubleValue();
                    float baseY = height - (AppFonts.density * 4.0f);
                    // Guide lines use the same kind of bottom and top margins as valueToY, but in
                    // AppFonts.density units: fraction 0.5 on height h draws at h - 4c - 0.5(h - 12c).
                    canvas.drawLine(origin, (float) (baseY - ((height - (AppFonts.density * 12.0f)) * fraction)), width, (float) (baseY - ((height - (AppFonts.density * 12.0f)) * fraction)), this.gridPaint);
                }
            }
            this.linePath.reset();
            this.secondLinePath.reset();
            Iterator pointIterator = this.points.iterator();
            int index = 0;
            while (pointIterator.hasNext()) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    List point = (List) pointIterator.next();
                    // The point's place in the range is scaled to the full width. With range
                    // 0..100 on a 500 px view, x = 40 maps to 200 px; points outside the range
                    // land outside 0..width.
                    float x = (float) (width * ((((Number) point.get(0)).doubleValue() - xStart) / (xEnd - xStart)));
                    // The first point starts both paths and later points extend them, so the lines
                    // follow list order, not sorted x.
                    if (index == 0) {
                        this.linePath.moveTo(x, valueToY(height, max, ((Number) (1 < point.size() ? point.get(1) : Double.valueOf(0.0d))).doubleValue()));
                        this.secondLinePath.moveTo(x, valueToY(height, max, ((Number) (2 < point.size() ? point.get(2) : Double.valueOf(0.0d))).doubleValue()));
                    } else {
                        this.linePath.lineTo(x, valueToY(height, max, ((Number) (1 < point.size() ? point.get(1) : Double.valueOf(0.0d))).doubleValue()));
                        this.secondLinePath.lineTo(x, valueToY(height, max, ((Number) (2 < point.size() ? point.get(2) : Double.valueOf(0.0d))).doubleValue()));
                    }
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            // The fill follows the solid line, then drops to the bottom at the right edge, because
            // the range end always maps to width. It then runs back along the bottom to x = 0
            // before closing.
            this.fillPath.set(this.linePath);
            this.fillPath.lineTo((float) (width * ((xEnd - xStart) / (xEnd - xStart))), height);
            this.fillPath.lineTo(origin, height);
            this.fillPath.close();
            // The fill is drawn first, then the solid line, then the dashed line on top.
            canvas.drawPath(this.fillPath, this.fillPaint);
            canvas.drawPath(this.linePath, this.linePaint);
            canvas.drawPath(this.secondLinePath, this.dashPaint);
            return;
        }
        throw new NoSuchElementException();
    }

    public final void setPoints(List<? extends List<Double>> points) {
        Intrinsics.checkNotNullParameter(points, "v");
        // invalidate schedules a redraw, and onDraw then recomputes the scale and all paths from
        // this list.
        this.points = points;
        invalidate();
    }
}
