/*
 * Runs one of four dialog actions chosen by mode, using three untyped fields whose meaning depends
 * on the mode: picking a subtitle, searching for a discover item, approving a pairing code, or
 * passing a changed query to a callback.
 */
package app.playback;

import android.widget.EditText;

import app.tv.ui.DiscoverPage;
import app.tv.ui.PairApproveTask;
import app.tv.ui.PairScreen;
import app.tv.ui.PanelDialog;
import app.tv.ui.SearchScreen;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.DItem;
import com.talvorix.braindance.tv.data.SubItem;

import java.util.Objects;

public final class DialogActionRunner implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object first, second, third;
    /**
     * Used for pairing, so it always sets mode 2.
     */
    public DialogActionRunner(EditText codeInput, PanelDialog dialog, PairScreen screen) {
        this.mode = 2;
        this.first = codeInput;
        this.second = dialog;
        this.third = screen;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                ((PanelDialog) second).dismiss();
                ((PlayerOverlay) first).playback.selectSub((SubItem) third);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ((PanelDialog) second).dismiss();
                DiscoverPage page = (DiscoverPage) first;
                MainActivity activityRef = page.activity;
                boolean isFilmQuery = Objects.equals(page.kind, "film");
                DItem item = (DItem) third;
                Integer year = item.year;
                // For a film with a year, the query is the title, a space and the year; other
                // kinds, or a null year, use the title alone.
                String query = (isFilmQuery && year != null) ? item.title + " " + year : item.title;
                activityRef.pushScreen(new SearchScreen(activityRef, query));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                String code = kotlin.text.StringsKt.trim(((EditText) first).getText().toString()).toString();
                // A code shorter than 16 characters after trimming does nothing and
                // leaves the dialog open for another try.
                if (code.length() >= 16) {
                    ((PanelDialog) second).dismiss();
                    PairScreen screen = (PairScreen) third;
                    kotlinx.coroutines.BuildersKt.launch(screen.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PairApproveTask(screen, code, null));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String query = (String) second;
                // The callback runs only when second differs from first; two nulls count as equal.
                boolean changed = !Objects.equals(query, (String) first);
                if (changed) ((kotlin.jvm.functions.Function1) third).invoke(query);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor takes second before first, so callers must pass the arguments in that
     * order.
     */
    public DialogActionRunner(Object second, Object first, Object third, int mode) {
        this.mode = mode;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
