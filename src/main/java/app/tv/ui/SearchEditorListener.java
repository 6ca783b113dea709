/*
 * Runs the search on any editor action from the text field, whatever the action id or key event,
 * and returns true to mark the action as handled.
 */
package app.tv.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchScreen screen;

    public SearchEditorListener(SearchScreen searchScreen) {
        this.screen = searchScreen;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.screen.runSearch();
        return true;
    }
}
