/*
 * Stand-in for androidx.leanback.widget.HorizontalGridView (androidx is not served): one row of
 * items that scrolls horizontally (see BaseGridView).
 */
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalGridView extends BaseGridView {
    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
