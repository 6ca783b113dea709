/*
 * Same adapter as PosterDataFunction: a shared INSTANCE that casts its argument to Card and
 * returns FontDecoderBase.toCardItem for it. HomeView passes this one to the shows row.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PosterDataRef extends FunctionReferenceImpl implements Function1 {
    public static final PosterDataRef INSTANCE = new PosterDataRef(1, FontDecoderBase.class, "toCardItem", "toCardItem(Lcom/talvorix/braindance/tv/data/Card;)Lapp/tv/ui/CardData;", 1);

    public PosterDataRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public final Object invoke(Object obj) {
        Card card = (Card) obj;
        Intrinsics.checkNotNullParameter(card, "p0");
        return FontDecoderBase.toCardItem(card);
    }
}
