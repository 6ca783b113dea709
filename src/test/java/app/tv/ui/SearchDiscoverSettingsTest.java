/*
 * Exercises the library search, Discover and Settings screens under Robolectric, each test
 * launching a token-signed TvHarness and driving it with D-pad presses. moveTo presses one key
 * until the focused view's text begins with a target, and chooseServer builds on it to pick a
 * server mode. Search is checked with typed text and with a speech recogniser registered through
 * the shadow package manager. Discover is checked for opening a title, paging near the end of the
 * grid, and keeping its filters in preferences. Settings is checked for each server mode and for
 * signing out.
 */
package app.tv.ui;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import com.talvorix.braindance.tv.BdApp;
import com.talvorix.braindance.tv.TvHarness;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Library search, Discover and Settings, through MainActivity against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchDiscoverSettingsTest {
    private TvHarness tv;

    @After
    public void tearDown() {
        tv.stop();
    }

    /** Moves along with one key until the focused view reads text. */
    private void moveTo(int key, String text) throws Exception {
        // At most 12 presses; startsWith lets a card whose text carries more than its title still
        // match.
        for (int i = 0; i < 12 && !tv.focusedText().startsWith(text); i++) tv.press(key);
        // The failure message carries the text focus stopped on.
        assertTrue(text + " not reached: " + tv.focusedText(), tv.focusedText().startsWith(text));
    }

    /**
     * A dialog's first key. The dialogs ask for focus before their window is attached, which
     * Robolectric's default touch mode refuses (a TV is not in touch mode): the first D-pad key
     * brings focus from the dialog's scroll view to its first button.
     */
    private void intoDialog() throws Exception {
        // One press is enough to move focus onto the dialog's first button.
        tv.press(KEYCODE_DPAD_DOWN);
    }

    @Test
    public void searchTypesAheadIntoTheGridAndVoiceFillsTheField() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        tv.openTab("Search");
        assertTrue(tv.texts().contains("05 // SEARCH"));
        // No activity resolves ACTION_RECOGNIZE_SPEECH yet, so the screen offers no Voice button.
        assertFalse(tv.texts().contains("Voice")); // no recogniser on this TV
        // The Search screen opens with focus in its text field.
        EditText field = (EditText) tv.top().findFocus();
        field.append("orbit");
        // Waits 300 ms so the search for the new text has run and the grid is filled.
        TvHarness.settle(300);
        assertTrue(tv.texts().contains("The Quiet Orbit"));
        assertFalse(tv.texts().contains("Nothing matches."));
        field.append("zzz");
        TvHarness.settle(300);
        assertTrue(tv.texts().contains("Nothing matches."));
        assertFalse(tv.texts().contains("The Quiet Orbit"));
        // Only spaces count as an empty query, so the screen goes back to its hint.
        field.setText("   ");
        TvHarness.settle(300);
        assertTrue(tv.texts().contains("Type with the remote or say it with Voice."));

        // a recogniser resolves: the next Search screen offers Voice, and its answer fills the field
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "speech.app";
        recogniser.activityInfo.name = "speech.app.Recognise";
        shadowOf(tv.activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        // The Search screen is opened again because the recogniser is looked up when that screen
        // is built.
        tv.openTab("Home");
        tv.openTab("Search");
        field = (EditText) tv.top().findFocus();
        // Right from the field reaches the new Voice button.
        tv.press(KEYCODE_DPAD_RIGHT);
        assertEquals("Voice", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        // Peeks the intent the activity started for result, without consuming it, so results can
        // be delivered against it.
        Intent asked = shadowOf(tv.activity).peekNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // A cancelled result leaves the field as it was.
        shadowOf(tv.activity).receiveResult(asked, Activity.RESULT_CANCELED, null); // cancelled: nothing
        assertEquals("", field.getText().toString());
        ArrayList<String> heard = new ArrayList<>(List.of("lantern", "lanterns"));
        shadowOf(tv.activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // Only the first of the heard phrases, "lantern", goes into the field.
        assertEquals("lantern", field.getText().toString());
        TvHarness.settle(300);
        assertTrue(tv.texts().contains("The Lantern Keeper"));
    }

    @Test
    public void discoverShowsDetailsGetSearchesTorrentsAndAnOwnedTitleOpensItsPage() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        tv.openTab("Discover");
        assertTrue(tv.until("Trending this week."));
        // Down from the filter chips moves focus to the first trending card.
        tv.press(KEYCODE_DPAD_DOWN);
        assertTrue(tv.focusedText().startsWith("Kestrel"));
        tv.press(KEYCODE_DPAD_CENTER);
        // The details dialog titles the item with its year in parentheses.
        assertTrue(tv.texts().contains("Kestrel (2026)"));
        intoDialog();
        assertEquals("Get", tv.focusedText()); // the box's owner may get it
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("06 // GET"));
        // The Get screen is opened with the title and year as its query.
        assertTrue(tv.texts().contains("Kestrel 2026"));
        tv.press(KEYCODE_BACK);
        assertTrue(tv.texts().contains("02 // DISCOVER"));
        moveTo(KEYCODE_DPAD_RIGHT, "Salt and Static"); // in the library already
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("03 // FILM"));
        assertTrue(tv.texts().contains("Salt and Static"));
    }

    @Test
    public void discoverLoadsTheNextPageNearTheEndAndKeepsItsFilters() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        tv.openTab("Discover");
        assertTrue(tv.until("Trending this week."));
        DiscoverPage page = (DiscoverPage) tv.activity.currentScreen();
        // The first page holds 20 items.
        assertEquals(20, page.items.size());
        // row by row down the grid: the second page comes once a card of the last two rows has focus
        int focused = -1;
        // Stops as soon as the list grows past the first page.
        while (page.items.size() == 20) {
            // Before each press, focus must not yet be in the last two rows; with 5 columns those
            // start at index 10, so reaching it without a load fails here.
            assertTrue("no card of the last two rows got focus", focused < 20 - page.columns * 2);
            tv.press(KEYCODE_DPAD_DOWN);
            String title = tv.focusedText();
            focused = -1;
            // Finds the focused card's index by matching its text against each loaded title.
            for (int i = 0; i < 20; i++) if (title.startsWith(page.items.get(i).title)) focused = i;
        }
        assertTrue(focused >= 20 - page.columns * 2);
        // The second page adds 4 items, making 24.
        assertEquals(24, page.items.size());
        assertTrue(tv.texts().contains("Sunday People"));

        // films by downloads, then TV shows: they have no such order and fall back to trending
        tv.openTab("Home");
        tv.openTab("Discover");
        assertTrue(tv.until("Trending this week."));
        // Right along the filter chips to the downloads order.
        moveTo(KEYCODE_DPAD_RIGHT, "Most downloaded");
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("Ranked by downloads on YTS."));
        // Left back to the kind chip for TV shows.
        moveTo(KEYCODE_DPAD_LEFT, "TV shows");
        tv.press(KEYCODE_DPAD_CENTER);
        // Shows have no downloads order, so the screen falls back to trending and drops that chip.
        assertTrue(tv.until("Trending this week."));
        assertFalse(tv.texts().contains("Most downloaded"));
        assertTrue(tv.texts().contains("Desk Twelve"));
        // Opens the genre picker dialog.
        moveTo(KEYCODE_DPAD_RIGHT, "GENRE");
        tv.press(KEYCODE_DPAD_CENTER);
        intoDialog();
        moveTo(KEYCODE_DPAD_RIGHT, "Drama");
        tv.press(KEYCODE_DPAD_CENTER);
        TvHarness.settle(300);
        // The kind, order and genre are saved under "d-kind", "d-by" and "d-genre", with the genre
        // kept as "18" rather than its name.
        assertEquals("show", TvHarness.app().prefs.getString("d-kind", ""));
        assertEquals("trending", TvHarness.app().prefs.getString("d-by", ""));
        assertEquals("18", TvHarness.app().prefs.getString("d-genre", ""));

        // a new Discover screen starts from the saved filters
        tv.openTab("Home");
        tv.openTab("Discover");
        // A new Discover screen reads those keys, so it opens already filtered to drama shows.
        assertTrue(tv.until("Harbor Lights"));
        List<String> texts = tv.texts();
        assertTrue(texts.contains("Drama"));
        assertTrue(texts.contains("Cold Case Coast"));
        assertFalse(texts.contains("Desk Twelve"));
        assertFalse(texts.contains("Kestrel"));
    }

    @Test
    public void settingsChecksTheServerForEachModeAndSignsOut() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05");
        // Launched separately from construction; launch is not chained here.
        tv.launch();
        tv.openTab("Settings");
        assertTrue(tv.until("Anna · owner"));
        assertTrue(tv.texts().contains("Now using the home network"));
        // Each row pairs a choice with the network it should end on; Automatic reaches the home
        // network while it is reachable.
        String[][] checks = {{"Internet", "the internet"}, {"Home network", "the home network"}, {"Automatic", "the home network"}};
        for (String[] check : checks) {
            chooseServer(check[0]);
            assertTrue(check[0], tv.until("Using " + check[1]));
            assertTrue(check[0], tv.texts().contains("Now using " + check[1]));
        }
        // The last choice made, Automatic, is the one stored under "serverMode".
        assertEquals("auto", TvHarness.app().prefs.getString("serverMode", ""));
        // Automatic, with the home network out of reach, goes over the internet
        TvHarness.app().prefs.putString("homeBase", "http://127.0.0.1:9");
        chooseServer("Automatic");
        assertTrue(tv.until("Using the internet"));
        assertTrue(tv.texts().contains("Now using the internet"));

        moveTo(KEYCODE_DPAD_DOWN, "Sign out");
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("Pair this TV"));
        // The default "x" tells a removed key from an empty one: the token key holds "" after
        // sign-out.
        assertEquals("", TvHarness.app().prefs.getString("token", "x"));
        assertEquals(null, TvHarness.app().me);
    }

    /** Up into the server choices, along to the one named, and Enter. */
    private void chooseServer(String name) throws Exception {
        // Presses Up at most 4 times until focus sits on one of the three server choices.
        for (int i = 0; i < 4 && !List.of("Automatic", "Home network", "Internet").contains(tv.focusedText()); i++) tv.press(KEYCODE_DPAD_UP);
        List<String> order = List.of("Automatic", "Home network", "Internet");
        // Picks the direction by order: from Automatic (0) to Internet (2) goes Right; when focus
        // already reads the name, moveTo presses nothing.
        moveTo(order.indexOf(name) > order.indexOf(tv.focusedText()) ? KEYCODE_DPAD_RIGHT : KEYCODE_DPAD_LEFT, name);
        tv.press(KEYCODE_DPAD_CENTER);
    }
}
