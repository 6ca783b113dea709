/*
 * Wraps one View in the T0.U_2 holder type that ViewListAdapter returns.
 */
package app.tv.ui;

import android.view.View;

public final class ItemViewHolder extends T0.U_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
