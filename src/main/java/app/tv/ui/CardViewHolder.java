/*
 * A recycler view holder that keeps its CardView typed, so binding code can reach the card without
 * a cast.
 */
package app.tv.ui;

import recycler.ViewHolderBase;

public final class CardViewHolder extends ViewHolderBase {
    public final CardView cardView;

    public CardViewHolder(CardView cardView) {
        super(cardView);
        this.cardView = cardView;
    }
}
