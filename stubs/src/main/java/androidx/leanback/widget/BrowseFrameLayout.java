/*
 * Stand-in for androidx.leanback.widget.BrowseFrameLayout (androidx is not served): a FrameLayout
 * that asks its OnFocusSearchListener first when a focus search passes through it.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BrowseFrameLayout extends FrameLayout {
    public interface OnFocusSearchListener {
        /** The view to focus, or null for the normal search. */
        View onFocusSearch(View focused, int direction);
    }

    private OnFocusSearchListener listener;

    public BrowseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = listener != null ? listener.onFocusSearch(focused, direction) : null;
        return view != null ? view : super.focusSearch(focused, direction);
    }
}
