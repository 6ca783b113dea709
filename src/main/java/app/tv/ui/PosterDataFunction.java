/*
 * Stateless function object that exposes FontDecoderBase.toCardItem as a Function1 over Card. The
 * constructor arguments record the referenced method's arity, owner, name and signature, and the
 * shared INSTANCE serves as the films row's card mapper.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PosterDataFunction extends FunctionReferenceImpl implements Function1 {
    public static final PosterDataFunction INSTANCE = new PosterDataFunction(1, FontDecoderBase.class, "toCardItem", "toCardItem(Lcom/talvorix/braindance/tv/data/Card;)Lapp/tv/ui/CardData;", 1);

    public PosterDataFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public final Object invoke(Object obj) {
        Card card = (Card) obj;
        Intrinsics.checkNotNullParameter(card, "p0");
        return FontDecoderBase.toCardItem(card);
    }
}
