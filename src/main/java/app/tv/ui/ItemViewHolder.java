/*
 * Wraps one View in the RecyclerView.ViewHolder type that ViewListAdapter returns.
 */
package app.tv.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
