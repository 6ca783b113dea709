/*
 * Performs the same mapping as PosterDataMapper, from Card to FontDecoderBase.toCardItem, as a
 * separate singleton; LibrarySearchScreen hands posterMapper to its CardAdapter.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SearchPosterDataMapper extends FunctionReferenceImpl implements Function1 {
    public static final SearchPosterDataMapper posterMapper = new SearchPosterDataMapper(1, FontDecoderBase.class, "toCardItem", "toCardItem(Lcom/talvorix/braindance/tv/data/Card;)Lapp/tv/ui/CardData;", 1);

    public SearchPosterDataMapper(int i, Class cls, String str, String str2, int i2) {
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
