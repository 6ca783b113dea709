/*
 * Click action for the subtitle knobs, with the operation chosen by the mode given at
 * construction.
 */
package app.playback;

import android.widget.TextView;

/** Adjust tap actions for subtitle knobs. */
public final class TextAdjustAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final PlayerOverlay owner;
    public final TextView label;
    public TextAdjustAction(PlayerOverlay owner, TextView label, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.label = label;
    }

    @Override
    public Object invoke() {
        // Mode 0 passes the negated current offset to adjustSubOffset, so an offset of 1.5 sends
        // -1.5. Mode 1 shrinks the scale by 0.1, and any other mode enlarges it by 0.1.
        switch (this.mode) {
            case 0:
                PlayerOverlay.adjustSubOffset(-this.owner.subOffset, this.label, this.owner);
                return kotlin.Unit.INSTANCE;
            case 1:
                PlayerOverlay.adjustSubScale(this.owner, this.label, -0.1F);
                return kotlin.Unit.INSTANCE;
            default:
                PlayerOverlay.adjustSubScale(this.owner, this.label, 0.1F);
                return kotlin.Unit.INSTANCE;
        }
    }

}
