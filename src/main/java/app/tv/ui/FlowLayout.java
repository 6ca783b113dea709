/*
 * Lays children out left to right in rows, wrapping to a new row when the next child would pass
 * the available width, with spacing between items and between rows. onMeasure and onLayout walk
 * the children with the same wrap rule, so the measured height matches where children are placed;
 * the two must change together.
 */
package app.tv.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class FlowLayout extends ViewGroup {
    /**
     * Gap in pixels used both horizontally and between rows; 8 dp by default.
     */
    public final int spacing;

    public FlowLayout(Context context) {
        this(context, FontDecoderBase.dpToPx(8));
    }

    public FlowLayout(Context context, int spacing) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.spacing = spacing;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int childCount = getChildCount();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int spacing = this.spacing;
            // wrap to the next row when the child does not fit
            if (x > 0 && child.getMeasuredWidth() + x > width) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // Because the wrap test requires x > 0, a child wider than the whole width still gets
            // a row of its own.
            child.layout(x, y, child.getMeasuredWidth() + x, child.getMeasuredHeight() + y);
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int height = 0;
        int rowHeight = 0;
        int x = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // Each child is measured with an AT_MOST spec of the full width and an UNSPECIFIED (0)
            // height spec.
            measureChild(child, View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            int spacing = this.spacing;
            // With width 300 and spacing 8, children 120 wide sit at x 0 and 128; the third would
            // end at 376, so it wraps and height gains the row height plus 8.
            if (x > 0 && child.getMeasuredWidth() + x > size) {
                height += rowHeight + spacing;
                rowHeight = 0;
                x = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Total height is every finished row plus its spacing, plus the last row, which has no
        // trailing gap.
        setMeasuredDimension(size, height + rowHeight);
    }
}
