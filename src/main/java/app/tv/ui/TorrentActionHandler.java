/*
 * Handles the pause/resume and remove buttons of one TorrentRowView. Pause/resume reads the row's
 * torrent at click time and has the screen send the command (sendTorrentCommand).
 * Remove opens a PanelDialog with two choices, and each choice gets a RemoveTorrentAction over the
 * same dialog, screen and torrent.
 */
package app.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.Torrent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Button actions of a torrent card: 0 = pause/resume, anything else = ask how to remove it.
public final class TorrentActionHandler implements Function0 {
    public final int kind;
    public final SearchScreen screen;
    public final TorrentRowView row;

    public TorrentActionHandler(SearchScreen screen, TorrentRowView row, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TorrentRowView row = this.row;
        switch (kind) {
            case 0:
                {
                    // The command is chosen at click time, not when the row was built. After bind
                    // brings in a new state, the same button therefore sends the opposite command.
                    String command = row.isPaused() ? "resume" : "pause";
                    Torrent torrent = row.torrent;
                    SearchScreen screen = this.screen;
                    screen.sendTorrentCommand(command, false, torrent);
                    return unit;
                }
            default:
                {
                    Torrent torrent = row.torrent;
                    SearchScreen screen = this.screen;
                    PanelDialog dialog = new PanelDialog(screen.activity, "remove download");
                    // The torrent name line is added before the option row, so it sits above the
                    // two choices.
                    dialog.addLine(torrent.torrentName, -1643265, AppFonts.sairaSemi);
                    // Kind 0 goes to the keep-files choice and kind 1 to the delete-files choice.
                    RemoveTorrentAction onKeep = new RemoveTorrentAction(dialog, screen, torrent, 0);
                    View keepView = FontDecoderBase.createOptionRow(screen.activity, "Keep the files", null, false, false, 0, onKeep, 30);
                    LinearLayout content = dialog.getBody();
                    RemoveTorrentAction onDelete = new RemoveTorrentAction(dialog, screen, torrent, 1);
                    MainActivity activity = screen.activity;
                    ViewGroup group = FontDecoderBase.createRowLayout(activity,
                            new View[]{keepView, FontDecoderBase.createOptionRow(activity, "Delete the files too", null, false, false, -30147, onDelete, 14)},
                            FontDecoderBase.dpToPx(12));
                    group.setClipChildren(false);
                    FontDecoderBase.addViewWithDefaultParams(content, group);
                    dialog.show();
                    // Focus is requested after show, so the keep choice, not the delete one,
                    // starts focused.
                    keepView.requestFocus();
                    return unit;
                }
        }
    }
}
