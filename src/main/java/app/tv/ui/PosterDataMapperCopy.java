/*
 * Performs the same mapping as PosterDataMapper, from Card to ViewFactory.posterData, as a
 * separate singleton; SearchScreen2 hands posterMapperCopy to its CardAdapter.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import functions.Function1;
import internal.FunctionReference;
import internal.Intrinsics;

public final class PosterDataMapperCopy extends FunctionReference implements Function1 {
    public static final PosterDataMapperCopy posterMapperCopy = new PosterDataMapperCopy(1, ViewFactory.class, "posterData", "posterData(Lcom/talvorix/braindance/tv/data/Card;)Lcom/talvorix/braindance/tv/ui/CardData;", 1);

    public PosterDataMapperCopy(int i, Class cls, String str, String str2, int i2) {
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
