/*
 * A Function1 that maps a Card to the result of FontDecoderBase.toCardItem, shared through the single
 * posterMapper instance.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PosterDataMapper extends FunctionReferenceImpl implements Function1 {
    /**
     * The arity 1, owner class, name and signature passed to FunctionReference describe
     * FontDecoderBase.toCardItem as the referenced function.
     */
    public static final PosterDataMapper posterMapper = new PosterDataMapper(1, FontDecoderBase.class, "toCardItem", "toCardItem(Lcom/talvorix/braindance/tv/data/Card;)Lapp/tv/ui/CardData;", 1);

    public PosterDataMapper(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Card card = (Card) obj;
        // A null card fails here, before toCardItem is called.
        Intrinsics.checkNotNullParameter(card, "p0");
        return FontDecoderBase.toCardItem(card);
    }
}
