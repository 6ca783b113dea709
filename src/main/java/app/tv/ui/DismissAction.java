/*
 * Closes the held PanelDialog whenever it is invoked and returns v_2.a, which completes the
 * callback.
 */
package app.tv.ui;

import T1.v_2;
import f2.a_2;

public final class DismissAction implements a_2 {
    public final int mode;
    public final PanelDialog dialog;

    public DismissAction(PanelDialog panelDialog, int i) {
        this.mode = i;
        this.dialog = panelDialog;
    }

    public final Object a() {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return v_2.a;
            default:
                this.dialog.dismiss();
                return v_2.a;
        }
    }
}
