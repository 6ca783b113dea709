/*
 * Marks the target activated while focused and animates its scale to the given factor over 120 ms,
 * back to 1 on focus loss. It then passes the new focus state to the callback. It always acts on
 * target, not on the view passed in.
 */
package app.tv.ui;

import android.view.View;
import kotlin.jvm.functions.Function1;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final View target;
    public final float scale;
    public final Function1 callback;

    public FocusScaleListener(View view, float f, Function1 function1) {
        this.target = view;
        this.scale = f;
        this.callback = function1;
    }

    public final void onFocusChange(View view, boolean z) {
        this.target.setActivated(z);
        this.target.animate().scaleX(z ? this.scale : 1.0f).scaleY(z ? this.scale : 1.0f).setDuration(120).start();
        this.callback.invoke(Boolean.valueOf(z));
    }
}
