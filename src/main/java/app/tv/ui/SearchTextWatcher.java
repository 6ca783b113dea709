/*
 * Starts a new search on each edit of SearchScreen2's field. It keeps at most one search in flight
 * by cancelling the previous job before it starts another.
 */
package app.tv.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import collections.EmptyList;
import coroutines.Coroutines;
import coroutines.Job;
import text.TextUtils2;

public final class SearchTextWatcher implements TextWatcher {
    public final /* synthetic */ SearchScreen2 owner;

    public /* synthetic */ SearchTextWatcher(SearchScreen2 searchScreen2) {
        this.owner = searchScreen2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        SearchScreen2 screen = this.owner;
        // A null Editable counts as empty text and therefore clears the results.
        if (editable == null || (text = editable.toString()) == null) {
            text = "";
        }
        Job job = screen.searchJob;
        if (job != null) {
            Coroutines.cancelJob(job);
        }
        // Because of the trim, whitespace-only input such as three spaces takes the empty branch.
        String q = TextUtils2.trim(text).toString();
        if (q.length() == 0) {
            // Empty input clears the row and restores the hint instead of searching.
            screen.resultsRow.setItems(EmptyList.INSTANCE);
            TextView hintView = screen.hintView;
            hintView.setVisibility(0);
            hintView.setText("Type with the remote or say it with Voice.");
        } else {
            SearchContinuation continuation = new SearchContinuation(screen, q, null);
            // The job is stored so the next keystroke can cancel it; it runs in the screen's
            // scope, so dispose also stops it.
            screen.searchJob = Coroutines.launch(screen.scope, null, continuation, 3);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
