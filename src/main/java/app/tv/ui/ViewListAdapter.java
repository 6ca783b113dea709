/*
 * Serves a fixed list of already built views through the T0.x_2 adapter contract. a reports the
 * list size, b and c both return the position unchanged, and e looks the view up by its int
 * argument, detaches it from any current parent and wraps it in an ItemViewHolder.
 */
package app.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import g2.Intrinsics;

public final class ViewListAdapter extends T0.x_2 {
    public final List<? extends View> views;

    public ViewListAdapter(ArrayList<? extends View> list) {
        this.views = list;
        // enables stable ids; not allowed once observers are registered
        if (a.a()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        b = true;
    }

    @Override
    public final int a() {
        return this.views.size();
    }

    @Override
    public final long b(int i) {
        return (long) i;
    }

    @Override
    public final int c(int i) {
        return i;
    }

    /**
     * Nothing to bind: each holder already wraps its own prebuilt view.
     */
    @Override
    public final void d(T0.U_2 holder, int i) {
    }

    @Override
    public final T0.U_2 e(ViewGroup viewGroup, int i) {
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
        // Missing params become full-width, wrap-content margins, and a T0.F_2 is copied into a
        // plain MarginLayoutParams.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        } else if (layoutParams instanceof T0.F_2) {
            layoutParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        }
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }
}
