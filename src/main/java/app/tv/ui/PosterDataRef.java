/*
 * Same adapter as PosterDataFunction: a shared INSTANCE that casts its argument to Card and
 * returns FontDecoderBase.posterData for it. HomeView passes this one to the shows row.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import functions.Function1;

import runtime.FunctionReference;
import runtime.Intrinsics;

public final class PosterDataRef extends FunctionReference implements Function1 {
    public static final PosterDataRef INSTANCE = new PosterDataRef(1, FontDecoderBase.class, "posterData", "posterData(Lcom/talvorix/braindance/tv/data/Card;)Lcom/talvorix/braindance/tv/ui/CardData;", 1);

    public PosterDataRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public final Object invoke(Object obj) {
        Card card = (Card) obj;
        Intrinsics.e(card, "p0");
        return FontDecoderBase.posterData(card);
    }
}
