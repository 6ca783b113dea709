/*
 * Runs one of three click actions chosen by mode: 0 calls the Function0 action and then marks overlay
 * activity, 1 passes second to the adapter's activate, and any other mode opens the save dialog
 * for a TResult.
 */
package app.playback;

import android.view.View;

import app.tv.ui.CardAdapter;
import app.tv.ui.SearchScreen;

import com.talvorix.braindance.tv.data.TResult;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object first, second;
    public ClickHandler(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                ((kotlin.jvm.functions.Function0) first).invoke();
                ((PlayerOverlay) second).markActivity();
                break;
            }
            case 1: {
                ((CardAdapter) first).activate.invoke(second);
                break;
            }
            default: {
                ((SearchScreen) first).showSaveDialog((TResult) second);
            }
        }
    }
}
