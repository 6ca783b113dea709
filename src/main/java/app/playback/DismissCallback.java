/*
 * Runs when a player dialog closes and hands control back to the overlay.
 */
package app.playback;

import android.content.DialogInterface;

/** Dialog dismiss listener: clears the dialog state and posts the focus restore. */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final PlayerOverlay owner;
    public DismissCallback(PlayerOverlay owner) {

        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        this.owner.dialogOpen = false;
        this.owner.markActivity();
        // If a subtitle preview was showing, it is turned off and lastSubtitleText is set to "-"
        // before the subtitles are refreshed.
        if (this.owner.previewShown) {
            this.owner.previewShown = false;
            this.owner.lastSubtitleText = "-";
            this.owner.refreshSubtitles();
        }
        // Posted to root so the focus restore runs on a later pass of the message queue, after the
        // dismissal. Mode 0 shows the seek section and focuses a control.
        this.owner.root.post(new PostFocusRunnable(this.owner, 0));
    }
}
