/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView (androidx is not served): the adapter,
 * view holder and layout params contract the app's adapters use. Unlike the library it creates and
 * binds a holder for every item at once (the app's lists are short) and keeps them as children;
 * laying them out is left to the leanback grids that extend it.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final long NO_ID = -1;

    private Adapter adapter;
    /** One holder per adapter position, in position order. */
    protected final ArrayList<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        for (ViewHolder holder : holders) {
            removeView(holder.itemView);
        }
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Every item is created and laid out anyway, so the hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Every item view is kept, so the cache size changes nothing. */
    public void setItemViewCacheSize(int size) {
    }

    /** The adapter position of a direct child, or -1. */
    public int positionOf(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    /** The item view at an adapter position, or null. */
    public View viewAt(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position).itemView : null;
    }

    /**
     * Binds every position again. A holder is reused for the same item id (stable ids) or, without
     * stable ids, for the same view type in position order, so views that stay keep their focus.
     */
    void bindAll() {
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            long id = adapter.hasStableIds() ? adapter.getItemId(position) : NO_ID;
            ViewHolder holder = null;
            for (int i = 0; i < old.size(); i++) {
                ViewHolder candidate = old.get(i);
                if (candidate.itemViewType == type && candidate.itemId == id) {
                    holder = old.remove(i);
                    break;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                holder.itemId = id;
            }
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
        }
        for (ViewHolder holder : old) {
            removeView(holder.itemView);
        }
        for (int i = 0; i < holders.size(); i++) {
            View view = holders.get(i).itemView;
            if (view.getParent() != this) {
                addView(view, i);
            } else if (getChildAt(i) != view) { // a reused holder moves to its new position, keeping focus
                detachViewFromParent(view);
                attachViewToParent(view, i, view.getLayoutParams());
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> views = new ArrayList<>();
        private boolean stableIds;

        public abstract int getItemCount();

        public long getItemId(int position) {
            return NO_ID;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public void setHasStableIds(boolean hasStableIds) {
            if (!views.isEmpty()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            stableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return stableIds;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        long itemId = NO_ID;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
