/*
 * Draws an Icon into any Drawable bounds with a single Paint colour. The constructor converts each
 * stroke string once, through PathParser.createPathFromPathData, into a Path paired with its width, and does the same for the
 * fill string if present, so draw only transforms and paints. draw builds one matrix that scales
 * the 24-unit grid to the smaller side of the bounds and moves it to their corner. It then strokes
 * every path and fills the fill path last, reusing one scratch Path for each transformed copy.
 */
package app.tv.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.graphics.PathParser;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IconDrawable extends Drawable {
    public final Icon icon;
    public final Paint paint;
    public final ArrayList strokePaths;
    public final Matrix matrix;
    public final Path scratchPath;
    public final Path fillPath;

    public IconDrawable(Icon icon, int color) {
        super();
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.icon = icon;
        List iterable = icon.strokes;
        // Sized to the stroke list's size when it is a collection, otherwise 10, so the list
        // normally needs no regrowth.
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            String first = (String) pair.getFirst();
            Object second = pair.getSecond();
            Path parsed = PathParser.createPathFromPathData(first);
            destination.add(new Pair(parsed, second));
        }
        this.strokePaths = destination;
        String fillPathString = this.icon.fillPath;
        this.fillPath = fillPathString != null ? PathParser.createPathFromPathData(fillPathString) : null;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        // Round caps and joins apply to every stroke; they are set once here because draw changes
        // only the style and width.
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        this.paint = p;
        this.matrix = new Matrix();
        this.scratchPath = new Path();
    }

    @Override
    public final void draw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        Rect bounds = getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        // Icon paths are authored on a 24x24 grid
        float scale = Math.min(bounds.width(), bounds.height()) / 24.0f;
        Matrix m = this.matrix;
        // Scale comes first and translate after, so the offset is in pixels and not scaled. For
        // bounds (100,40)-(148,88) the scale is 48/24 = 2, and grid point (12,12) lands at
        // (124,64).
        m.setScale(scale, scale);
        m.postTranslate(bounds.left, bounds.top);
        Paint p = this.paint;
        p.setStyle(Paint.Style.STROKE);
        Iterator it = this.strokePaths.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            Path path = (Path) pair.getFirst();
            float width = ((Number) pair.getSecond()).floatValue();
            // Widths are in grid units, so they are scaled together with the path to keep the same
            // proportion at any size.
            p.setStrokeWidth(width * scale);
            Path dest = this.scratchPath;
            // transform writes into scratchPath and leaves the stored Path unchanged for the next
            // draw; each path overwrites the scratch copy in turn.
            path.transform(m, dest);
            c.drawPath(dest, p);
        }
        Path fill = this.fillPath;
        if (fill != null) {
            // The fill runs after all strokes, so it is painted over them in the same colour.
            p.setStyle(Paint.Style.FILL);
            Path dest = this.scratchPath;
            fill.transform(m, dest);
            c.drawPath(dest, p);
        }
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
