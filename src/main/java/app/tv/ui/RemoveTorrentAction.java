/*
 * Dismisses its dialog and then launches a RemoveTorrentTask for the torrent in the owning
 * SearchScreen's scope. Mode 0 passes false as the task's third argument and every other mode
 * passes true; otherwise the two branches are the same.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Torrent;

import T1.Unit;
import f2.Function0;

public final class RemoveTorrentAction implements Function0 {
    public final int mode;
    public final PanelDialog dialog;
    public final SearchScreen owner;
    public final Torrent torrent;

    public RemoveTorrentAction(PanelDialog panelDialog, SearchScreen searchScreen, Torrent torrent, int mode) {
        this.mode = mode;
        this.dialog = panelDialog;
        this.owner = searchScreen;
        this.torrent = torrent;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    // The dialog is dismissed before the task is launched.
                    this.dialog.dismiss();
                    SearchScreen searchScreen = this.owner;
                    RemoveTorrentTask task = new RemoveTorrentTask(searchScreen, "remove", false, torrent, null);
                    r2.w_2.m(searchScreen.scope, null, task, 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.dialog.dismiss();
                    SearchScreen searchScreen2 = this.owner;
                    RemoveTorrentTask task = new RemoveTorrentTask(searchScreen2, "remove", true, torrent, null);
                    r2.w_2.m(searchScreen2.scope, null, task, 3);
                    return Unit.INSTANCE;
                }
        }
    }
}
