/*
 * Receives an activity result for a screen. Kind 22, the only one, takes the speech recognizer's
 * answer for LibrarySearchScreen: on RESULT_OK its best match replaces the search field's text, with the
 * cursor at the end, and the field's watcher then searches for it. Cancelled or empty results
 * change nothing.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.tv.ui.LibrarySearchScreen;

import java.util.ArrayList;

public final class ResultDispatcher implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object owner;

    public ResultDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches == null || matches.isEmpty()) {
            return;
        }
        String text = matches.get(0);
        LibrarySearchScreen screen = (LibrarySearchScreen) this.owner;
        screen.searchField.setText(text);
        screen.searchField.setSelection(text.length());
    }
}
