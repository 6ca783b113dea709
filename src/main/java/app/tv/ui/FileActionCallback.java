/*
 * One Function1 class serves two callbacks, chosen by kind. kind 0 is a focus listener for a
 * CardAdapter, while 1 or any other value opens a player for the chosen file from a MediaPanel.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class FileActionCallback implements Function1 {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object extra;

    public /* synthetic */ FileActionCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                // input is the focus flag: only gaining focus forwards extra to the adapter's
                // onFocus, and losing focus does nothing.
                if ((boolean) input) {
                    Function1 onFocus = ((CardAdapter) target).focus;
                    onFocus.invoke(extra);
                }
                return Unit.INSTANCE;
            default:
                // target must be the MediaPanel and extra the Item; the player opens with the
                // chosen file's id and that item's id.
                FileView e = (FileView) input;
                Intrinsics.checkNotNullParameter(e, "e");
                ScreenUtils.openPlayer((MediaPanel) target, e.id, ((Item) extra).id);
                return Unit.INSTANCE;
        }
    }
}
