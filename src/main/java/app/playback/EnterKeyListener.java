/*
 * Turns an OK or Enter press on a row into one adjustSubOffset call with the row's fixed value.
 */
package app.playback;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Key listener that intercepts OK/Enter (KEYCODE_DPAD_CENTER / KEYCODE_ENTER)
 * on a value-adjustment row and applies the row's subtitle offset.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    public final double value;
    public final PlayerOverlay owner;
    public final TextView label;
    public EnterKeyListener(double value, TextView label, PlayerOverlay owner) {

        this.value = value;
        this.owner = owner;
        this.label = label;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean pressed;
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only ACTION_DOWN applies the value, so one press applies it once. The matching
            // ACTION_UP falls through and returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                pressed = true;
            } else {
                pressed = false;
            }
            if (pressed) {
                PlayerOverlay.adjustSubOffset(this.value, this.label, this.owner);
                return true;
            }
        }
        // Other keys are not consumed, so D-pad navigation still reaches the view's default
        // handling.
        return false;
    }
}
