/*
 * Closes the held PanelDialog whenever it is invoked and returns Unit.INSTANCE, which completes the
 * callback.
 */
package app.tv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final int mode;
    public final PanelDialog dialog;

    public DismissAction(PanelDialog panelDialog, int i) {
        this.mode = i;
        this.dialog = panelDialog;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            default:
                this.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
