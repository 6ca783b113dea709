/*
 * Handles the pause/resume and remove buttons of one TorrentRowView. Pause/resume reads the row's
 * torrent at click time and hands a SearchScreen$resumeTorrent$1 task to the screen's scope.
 * Remove opens a PanelDialog with two choices, and each choice gets a RemoveChoiceAction over the
 * same dialog, screen and torrent.
 */
package app.tv.ui;

import android.support.v4.media.session.b_2;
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
                    SearchScreen$resumeTorrent$1 task = new SearchScreen$resumeTorrent$1(screen, command, false, torrent, null);
                    r2.w_2.m(screen.scope, null, task, 3);
                    return unit;
                }
            default:
                {
                    Torrent torrent = row.torrent;
                    SearchScreen screen = this.screen;
                    PanelDialog dialog = new PanelDialog(screen.activity, "remove download");
                    // The torrent name line is added before the option row, so it sits above the
                    // two choices.
                    dialog.addLine(torrent.torrentName, -1643265, b_2.sairaSemi);
                    // Kind 0 goes to the keep-files choice and kind 1 to the delete-files choice.
                    RemoveChoiceAction onKeep = new RemoveChoiceAction(dialog, screen, torrent, 0);
                    View keepView = SearchScreenKt.createOptionRow(screen.activity, "Keep the files", null, false, false, 0, onKeep, 30);
                    LinearLayout content = dialog.content;
                    RemoveChoiceAction onDelete = new RemoveChoiceAction(dialog, screen, torrent, 1);
                    MainActivity activity = screen.activity;
                    ViewGroup group = SearchScreenKt.createRowLayout(activity,
                            new View[]{keepView, SearchScreenKt.createOptionRow(activity, "Delete the files too", null, false, false, -30147, onDelete, 14)},
                            SearchScreenKt.dpToPx(12));
                    group.setClipChildren(false);
                    SearchScreenKt.addViewWithDefaultParams(content, group);
                    dialog.show();
                    // Focus is requested after show, so the keep choice, not the delete one,
                    // starts focused.
                    keepView.requestFocus();
                    return unit;
                }
        }
    }
}
