/*
 * One-argument callbacks that keep one object from the screen that built them, chosen by kind.
 * Kind 6 gets the focus state of an episode row of MediaPanel and lights the row's background
 * while it is focused. Kinds 7 (MediaPanel's library grid) and 8 (LibrarySearchScreen's results) get a
 * card and open its details from the kept screen.
 */
package callbacks;

import android.view.View;

import app.tv.ui.BaseScreen;
import app.tv.ui.FontDecoderBase;
import app.tv.ui.ScreenUtils;
import app.tv.ui.SegmentedRingDrawable;

import com.talvorix.braindance.tv.data.Card;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenCallback implements Function1 {
    public final int kind;
    public final Object owner;

    public ScreenCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 6: {
                boolean focused = (Boolean) obj;
                View row = (View) this.owner;
                row.setBackground(focused ? new SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 0.0F, -16050120, 0, 28) : null);
                return Unit.INSTANCE;
            }
            default: {
                Card card = (Card) obj;
                Intrinsics.checkNotNullParameter(card, "c");
                ScreenUtils.openDetail((BaseScreen) this.owner, card.id);
                return Unit.INSTANCE;
            }
        }
    }
}
