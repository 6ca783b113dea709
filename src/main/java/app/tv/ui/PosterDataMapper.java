/*
 * A Function1 that maps a Card to the result of ViewFactory.posterData, shared through the single
 * posterMapper instance.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import functions.Function1;
import internal.FunctionReference;
import internal.Intrinsics;

public final class PosterDataMapper extends FunctionReference implements Function1 {
    /**
     * The arity 1, owner class, name and signature passed to FunctionReference describe
     * ViewFactory.posterData as the referenced function.
     */
    public static final PosterDataMapper posterMapper = new PosterDataMapper(1, ViewFactory.class, "posterData", "posterData(Lcom/talvorix/braindance/tv/data/Card;)Lcom/talvorix/braindance/tv/ui/CardData;", 1);

    public PosterDataMapper(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Card card = (Card) obj;
        // A null card fails here, before posterData is called.
        Intrinsics.checkNotNullParameter(card, "p0");
        return ViewFactory.posterData(card);
    }
}
