/*
 * Dismisses its dialog and then has the owning SearchScreen send "remove" for the torrent
 * (sendTorrentCommand). Mode 0 passes false as deleteFiles and every other mode
 * passes true; otherwise the two branches are the same.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Torrent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                    this.owner.sendTorrentCommand("remove", false, torrent);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.dialog.dismiss();
                    this.owner.sendTorrentCommand("remove", true, torrent);
                    return Unit.INSTANCE;
                }
        }
    }
}
