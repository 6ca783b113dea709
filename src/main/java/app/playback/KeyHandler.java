/*
 * Handles key presses for two screens, chosen by mode: 0 drives the player overlay, and any other
 * value submits a search screen.
 */
package app.playback;

import android.view.KeyEvent;
import android.view.View;

import app.tv.ui.BaseScreen;
import app.tv.ui.SearchScreen;

public final class KeyHandler implements View.OnKeyListener {
    public final int mode;
    public final BaseScreen target;
    public KeyHandler(BaseScreen target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent e) {
        switch (mode) {
            case 0: {
                // player: seek with left/right, toggle playback with enter/center
                if (e.getAction() != KeyEvent.ACTION_DOWN) {
                    // Only key-down events, auto-repeats included, are acted on; key-up returns
                    // false so that other listeners still see it.
                    return false;
                }
                PlayerOverlay overlay = (PlayerOverlay) target;
                // Every key-down marks activity, even a key that falls through to return false
                // below.
                overlay.markActivity();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        overlay.playback.togglePlay();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left seeks backward by the same step that right seeks forward, and
                        // seekStep sizes both from this event.
                        overlay.seekBy(-PlayerOverlay.seekStep(e));
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        overlay.seekBy(PlayerOverlay.seekStep(e));
                        return true;
                    default:
                        return false;
                }
            }
            // Any mode other than 0 lands here, so target must be a SearchScreen; submit fires
            // when the key is released, not when it is pressed.
            default: {
                // search: submit when enter is released
                if (keyCode == KeyEvent.KEYCODE_ENTER && e.getAction() == KeyEvent.ACTION_UP) {
                    ((SearchScreen) target).runSearch();
                    return true;
                }
                return false;
            }
        }
    }
}
