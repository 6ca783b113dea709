/*
 * Deferred UI task for PlayerOverlay, whose mode chooses between restoring focus and scheduling
 * the progress task.
 */
package app.playback;

import android.view.View;

/** Restores focus to the seek controls, or reposts the progress task. */
public final class PostFocusRunnable implements Runnable {
    public final int mode;
    public final PlayerOverlay owner;
    public PostFocusRunnable(PlayerOverlay owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                this.owner.showSection("seek");
                View focusTarget;
                // Focuses the play button when mid is visible, and defaultFocusView otherwise. A
                // missing view leaves focus unchanged.
                if (this.owner.mid.getVisibility() == View.VISIBLE) {
                    focusTarget = this.owner.buttonRow.findViewWithTag("play");
                } else {
                    focusTarget = this.owner.defaultFocusView;
                }
                if (focusTarget != null) {
                    focusTarget.requestFocus();
                }
                return;
            }
            default:
                // Any mode other than 0 posts progressTask to mainHandler instead of running it
                // here.
                this.owner.mainHandler.post(this.owner.progressTask);
                return;
        }
    }

}
