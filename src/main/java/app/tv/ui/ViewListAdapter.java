/*
 * Serves a fixed list of already built views through the RecyclerView.Adapter contract.
 * getItemCount reports the list size, getItemId and getItemViewType both return the position
 * unchanged, and onCreateViewHolder looks the view up by its int argument, detaches it from any
 * current parent and wraps it in an ItemViewHolder.
 */
package app.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class ViewListAdapter extends RecyclerView.Adapter {
    public final List<? extends View> views;

    public ViewListAdapter(ArrayList<? extends View> list) {
        this.views = list;
        // enables stable ids; not allowed once observers are registered
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.views.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        return i;
    }

    /**
     * Nothing to bind: each holder already wraps its own prebuilt view.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = (View) this.views.get(i);
        ViewParent parent = view.getParent();
        ViewGroup viewGroup2 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        // A view can have only one parent, so it is detached from the previous one before being
        // handed out again.
        if (viewGroup2 != null) {
            viewGroup2.removeView(view);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing params become full-width, wrap-content margins, and a RecyclerView.LayoutParams is copied into a
        // plain MarginLayoutParams.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
        } else if (layoutParams instanceof RecyclerView.LayoutParams) {
            layoutParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        }
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }
}
