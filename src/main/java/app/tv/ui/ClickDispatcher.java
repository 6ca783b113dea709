/*
 * Adapts a Function0 into a View click listener: every click runs the action once, and its return
 * value is discarded.
 */
package app.tv.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ClickDispatcher implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 action;

    public /* synthetic */ ClickDispatcher(Function0 function0, int i) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        // Every kind, including unknown ones, runs the same action, so kind does not change the
        // behaviour.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
