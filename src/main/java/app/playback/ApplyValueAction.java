/*
 * Click action that passes the same stored value and label to adjustSubOffset on every invocation.
 * EnterKeyListener makes the same call from a key press.
 */
package app.playback;

import android.widget.TextView;

/** Applies a fixed subtitle offset value. */
public final class ApplyValueAction implements f2.a_2 {
    public final double value;
    public final PlayerOverlay owner;
    public final TextView label;
    public ApplyValueAction(double value, TextView label, PlayerOverlay owner) {

        this.value = value;
        this.owner = owner;
        this.label = label;
    }

    @Override
    public Object a() {

        PlayerOverlay.adjustSubOffset(this.value, this.label, this.owner);
        return T1.v_2.a;
    }
}
