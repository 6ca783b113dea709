/*
 * Stand-in for androidx.leanback.widget.BaseGridView (androidx is not served): the shared part of
 * VerticalGridView and HorizontalGridView. It lays every item out in rows (vertical) or in one
 * row (horizontal) with the given spacings, scrolls so that the focused item sits at the window
 * alignment offset without passing the content's edges (WINDOW_ALIGN_BOTH_EDGE, the only mode the
 * app uses), moves focus between items with the D-pad, keeps focus inside at both ends of its
 * scrolling direction, and keeps the selected position: the focused item's, and the one that
 * takes focus when the grid is entered again.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseGridView extends RecyclerView {
    public static final int WINDOW_ALIGN_BOTH_EDGE = 3;

    private final boolean vertical;
    int numColumns = 1;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int windowAlignment = WINDOW_ALIGN_BOTH_EDGE;
    private float windowAlignmentOffsetPercent = 50f;
    private int selectedPosition;
    /** Width or height of all items with padding and spacing, in the scrolling direction. */
    private int contentSize;

    BaseGridView(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    public void setWindowAlignment(int windowAlignment) {
        this.windowAlignment = windowAlignment;
    }

    public void setWindowAlignmentOffsetPercent(float offsetPercent) {
        windowAlignmentOffsetPercent = offsetPercent;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects the item; it takes focus now if the grid holds focus, else when focus comes in. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        View view = viewAt(position);
        if (view == null) {
            return;
        }
        if (hasFocus()) {
            view.requestFocus();
        } else {
            align(view);
        }
    }

    /** Items in layout order, GONE ones left out. */
    private ArrayList<View> items() {
        ArrayList<View> list = new ArrayList<>();
        for (ViewHolder holder : holders) {
            if (holder.itemView.getVisibility() != GONE) {
                list.add(holder.itemView);
            }
        }
        return list;
    }

    private int columnWidth(int width) {
        int columns = Math.max(1, numColumns);
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - horizontalSpacing * (columns - 1)) / columns);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ArrayList<View> items = items();
        if (vertical) {
            boolean fixedWidth = MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED;
            int column = columnWidth(MeasureSpec.getSize(widthSpec));
            int columnSpec = fixedWidth ? MeasureSpec.makeMeasureSpec(column, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widest = 0;
            int height = 0;
            int rowHeight = 0;
            int columns = Math.max(1, numColumns);
            for (int i = 0; i < items.size(); i++) {
                View child = items.get(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.measure(getChildMeasureSpec(columnSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp.topMargin + lp.bottomMargin, lp.height));
                widest = Math.max(widest, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                if (i % columns == columns - 1 || i == items.size() - 1) {
                    height += rowHeight + (i >= columns ? verticalSpacing : 0);
                    rowHeight = 0;
                }
            }
            contentSize = getPaddingTop() + height + getPaddingBottom();
            int width = fixedWidth ? MeasureSpec.getSize(widthSpec)
                    : getPaddingLeft() + widest * columns + horizontalSpacing * (columns - 1) + getPaddingRight();
            setMeasuredDimension(width, resolveSize(contentSize, heightSpec));
        } else {
            boolean fixedHeight = MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED;
            int rowSpec = fixedHeight
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int width = 0;
            int tallest = 0;
            for (int i = 0; i < items.size(); i++) {
                View child = items.get(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(rowSpec, lp.topMargin + lp.bottomMargin, lp.height));
                width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + (i > 0 ? horizontalSpacing : 0);
                tallest = Math.max(tallest, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            contentSize = getPaddingLeft() + width + getPaddingRight();
            setMeasuredDimension(resolveSize(contentSize, widthSpec), resolveSize(getPaddingTop() + tallest + getPaddingBottom(), heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ArrayList<View> items = items();
        int columns = vertical ? Math.max(1, numColumns) : 1;
        int column = columnWidth(r - l);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < items.size(); i++) {
            View child = items.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (vertical) {
                int left = getPaddingLeft() + (i % columns) * (column + horizontalSpacing) + lp.leftMargin;
                child.layout(left, y + lp.topMargin, left + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                if (i % columns == columns - 1) {
                    y += rowHeight + verticalSpacing;
                    rowHeight = 0;
                }
            } else {
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
            }
        }
        View focused = getFocusedChild();
        View selected = focused != null ? focused : viewAt(selectedPosition);
        if (selected != null) {
            align(selected);
        } else {
            scrollWithin(vertical ? getScrollY() : getScrollX());
        }
    }

    /** Scrolls so that the item's centre sits at the alignment offset, as far as the edges allow. */
    private void align(View child) {
        if (vertical) {
            scrollWithin((child.getTop() + child.getBottom()) / 2 - (int) (getHeight() * windowAlignmentOffsetPercent / 100f));
        } else {
            scrollWithin((child.getLeft() + child.getRight()) / 2 - (int) (getWidth() * windowAlignmentOffsetPercent / 100f));
        }
    }

    private void scrollWithin(int offset) {
        int max = Math.max(0, contentSize - (vertical ? getHeight() : getWidth()));
        int clamped = Math.max(0, Math.min(offset, max));
        if (vertical) {
            scrollTo(0, clamped);
        } else {
            scrollTo(clamped, 0);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = positionOf(child);
        if (position >= 0) {
            selectedPosition = position;
        }
        align(child);
    }

    /** Focus coming from outside goes to the selected item, as in leanback. */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View selected = viewAt(selectedPosition);
        if (!hasFocus() && selected != null && selected.getVisibility() == VISIBLE) {
            int before = views.size();
            selected.addFocusables(views, direction, focusableMode);
            if (views.size() > before) {
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = viewAt(selectedPosition);
        if (selected != null && selected.getVisibility() == VISIBLE && selected.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * The next item in the direction; past either end of the scrolling direction focus stays, and
     * across it the search goes on outside the grid.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (next != null) {
            return next;
        }
        boolean along = vertical ? direction == FOCUS_UP || direction == FOCUS_DOWN : direction == FOCUS_LEFT || direction == FOCUS_RIGHT;
        if (along) {
            return focused;
        }
        return super.focusSearch(focused, direction);
    }

    /** Items scrolled out of the window are not drawn, as the library does not keep them. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (vertical ? child.getBottom() < getScrollY() - getPaddingTop() || child.getTop() > getScrollY() + getHeight() + getPaddingBottom()
                : child.getRight() < getScrollX() - getPaddingLeft() || child.getLeft() > getScrollX() + getWidth() + getPaddingRight()) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
