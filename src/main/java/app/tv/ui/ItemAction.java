/*
 * A no-argument callback created for one file and item of a MediaPanel; invoking it pushes a
 * PlayerOverlay onto the activity's screen stack. kind selects the variant: 1 passes true as the
 * overlay's last argument, while 0 and any other value go through ScreenUtils.openPlayer, which
 * passes false.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.playback.PlayerOverlay;

public final /* synthetic */ class ItemAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MediaPanel screen;
    public final /* synthetic */ FileView file;
    public final /* synthetic */ Item item;

    public /* synthetic */ ItemAction(MediaPanel screen, FileView file, Item item, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.file = file;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BaseScreen base = this.screen;
        Item item = this.item;
        FileView file = this.file;
        switch (this.kind) {
            case 0:
                ScreenUtils.openPlayer(base, file.id, item.id);
                return unit;
            // Repeats the steps of ScreenUtils.openPlayer inline, except that the final overlay
            // argument is true.
            case 1:
                String fileId = file.id;
                String itemId = item.id;
                Intrinsics.checkNotNullParameter(base, "<this>");
                Intrinsics.checkNotNullParameter(fileId, "fileId");
                Intrinsics.checkNotNullParameter(itemId, "itemId");
                MainActivity activity = base.activity;
                activity.pushScreen(new PlayerOverlay(activity, fileId, itemId, true));
                return unit;
            // Any kind other than 0 or 1 behaves exactly like kind 0.
            default:
                ScreenUtils.openPlayer(base, file.id, item.id);
                return unit;
        }
    }
}
