/*
 * Click callback for home rows, with behaviour chosen by kind: kind 0 opens the player for the
 * card's file, and every other kind opens the card's detail screen.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class CardClickHandler implements Function1 {
    public final int kind;
    public final HomeView screen;

    public CardClickHandler(HomeView homeView, int i) {
        this.kind = i;
        this.screen = homeView;
    }

    public final Object invoke(Object obj) {
        Card card = (Card) obj;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(card, "c");
                String file = card.file;
                // On kind 0, a card without a file opens nothing, though the call still returns
                // normally.
                if (file != null) {
                    ScreenUtils.openPlayer(screen, file, card.id);
                }
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(card, "c");
                ScreenUtils.openDetail(screen, card.id);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(card, "c");
                ScreenUtils.openDetail(screen, card.id);
                return Unit.INSTANCE;
        }
    }
}
