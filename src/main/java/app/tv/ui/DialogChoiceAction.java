/*
 * Runs one of two actions for a PanelDialog, and the constructor used decides which. The shared
 * owner and payload fields are cast back to the types that constructor stored, so the kind and the
 * field types always go together.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.TResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

// Kind 0 launches the task for a chosen result; kind 1 closes the dialog and reports a changed value.
public final class DialogChoiceAction implements Function0 {
    public final int kind;
    // SearchScreen for kind 0, the current value for kind 1
    public final Object owner;
    public final PanelDialog dialog;
    public final String value;
    // TResult for kind 0, the change callback for kind 1
    public final Object payload;

    /**
     * Builds kind 1. The current value is kept in owner and compared with value only when the
     * action runs.
     */
    public DialogChoiceAction(PanelDialog dialog, String value, String current, Function1 onChange) {
        kind = 1;
        this.dialog = dialog;
        this.value = value;
        this.owner = current;
        this.payload = onChange;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    SearchScreen screen = (SearchScreen) this.owner;
                    CoroutineScope scope = screen.scope;
                    String value = this.value;
                    TResult result = (TResult) this.payload;
                    PanelDialog dialog = this.dialog;
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultChoiceTask(screen, dialog, value, result));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The dialog closes on every run, before the comparison, so choosing the value
                    // that is already selected still dismisses it.
                    this.dialog.dismiss();
                    String value = this.value;
                    // Objects.equals accepts null on either side. For example, current "a" with
                    // value "a" skips the callback, while value "b" invokes it with "b".
                    if (!Objects.equals(value, this.owner)) {
                        ((Function1) this.payload).invoke(value);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public DialogChoiceAction(SearchScreen screen, PanelDialog dialog, String value, TResult result) {
        kind = 0;
        this.owner = screen;
        this.dialog = dialog;
        this.value = value;
        this.payload = result;
    }
}
