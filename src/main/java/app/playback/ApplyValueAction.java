/*
 * Click action that passes the same stored value and label to adjustSubOffset on every invocation.
 * EnterKeyListener makes the same call from a key press.
 */
package app.playback;

import android.widget.TextView;

/** Applies a fixed subtitle offset value. */
public final class ApplyValueAction implements kotlin.jvm.functions.Function0 {
    public final double value;
    public final PlayerOverlay owner;
    public final TextView label;
    public ApplyValueAction(double value, TextView label, PlayerOverlay owner) {

        this.value = value;
        this.owner = owner;
        this.label = label;
    }

    @Override
    public Object invoke() {

        PlayerOverlay.adjustSubOffset(this.value, this.label, this.owner);
        return kotlin.Unit.INSTANCE;
    }
}
