/*
 * Stand-in for androidx.leanback.widget.VerticalGridView (androidx is not served): a grid that
 * scrolls vertically, with items in numColumns equal columns (see BaseGridView).
 */
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {
    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        requestLayout();
    }
}
