/*
 * Starts a new search on each edit of LibrarySearchScreen's field. It keeps at most one search in flight
 * by cancelling the previous job before it starts another.
 */
package app.tv.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

public final class SearchTextWatcher implements TextWatcher {
    public final /* synthetic */ LibrarySearchScreen owner;

    public /* synthetic */ SearchTextWatcher(LibrarySearchScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        LibrarySearchScreen screen = this.owner;
        // A null Editable counts as empty text and therefore clears the results.
        if (editable == null || (text = editable.toString()) == null) {
            text = "";
        }
        Job job = screen.searchJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        // Because of the trim, whitespace-only input such as three spaces takes the empty branch.
        String q = StringsKt.trim(text).toString();
        if (q.length() == 0) {
            // Empty input clears the row and restores the hint instead of searching.
            screen.resultsRow.setItems(CollectionsKt.emptyList());
            TextView hintView = screen.hintView;
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("Type with the remote or say it with Voice.");
        } else {
            // The job is stored so the next keystroke can cancel it; it runs in the screen's
            // scope, so dispose also stops it.
            screen.searchJob = LibrarySearchKt.launchSearch(screen, q);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
