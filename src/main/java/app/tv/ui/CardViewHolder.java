/*
 * A recycler view holder that keeps its CardView typed, so binding code can reach the card without
 * a cast.
 */
package app.tv.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;

    public CardViewHolder(CardView cardView) {
        super(cardView);
        this.cardView = cardView;
    }
}
