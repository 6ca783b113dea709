/*
 * Walks MainActivity to the Get screen through TvHarness under Robolectric, against a local
 * BoxServer. It checks torrent search, sorting, episode pickers, magnet links, the save-to-folder
 * dialog and the Downloads dashboard. The dashboard's poll is waited on in 3000 ms settles. One
 * test stops the server and starts a second one on the same port to check failure and recovery.
 * Texts are read in screen order, which stat() and the download-card checks rely on.
 */
package app.tv.ui;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import box.BoxServer;
import com.talvorix.braindance.tv.TvHarness;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Get (torrent search and add) and its Downloads dashboard, through MainActivity against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class GetScreenTest {
    private TvHarness tv;
    /**
     * Only the recovery test starts this second server; tearDown stops it when it is set.
     */
    private BoxServer again;

    @After
    public void tearDown() {
        tv.stop();
        if (again != null) again.stop();
    }

    /** Signs in, walks the rail to Get and opens it; focus lands in the search field. */
    private SearchScreen openGet() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        assertTrue(tv.until("01 // HOME"));
        // Presses up at most three times, until the rail's Home tab holds focus.
        for (int i = 0; i < 3 && !tv.focusedText().equals("Home"); i++) tv.press(KEYCODE_DPAD_UP);
        // Five steps right from Home reach Get, the sixth tab.
        for (int i = 0; i < 5; i++) tv.press(KEYCODE_DPAD_RIGHT);
        assertEquals("Get", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.texts().contains("06 // GET"));
        return (SearchScreen) tv.activity.currentScreen();
    }

    /** Types into the search field and presses Enter on it. */
    private void search(SearchScreen screen, String query) throws Exception {
        // The field needs focus so that Enter goes to it.
        screen.searchInput.requestFocus();
        screen.searchInput.setText(query);
        tv.press(KEYCODE_ENTER);
    }

    /** The value shown under a stat caption of the dashboard. */
    private String stat(String caption) {
        List<String> t = tv.texts();
        // The value is the text that comes right after its caption in screen order.
        return t.get(t.indexOf(caption) + 1);
    }

    private void pressTagged(String tag) throws Exception {
        // If the tagged view cannot take focus, the test fails here.
        assertTrue(tv.activity.getWindow().getDecorView().findViewWithTag(tag).requestFocus());
        tv.press(KEYCODE_DPAD_CENTER);
    }

    @Test
    public void searchSortsAndSavesAResultToTheGuessedFolder() throws Exception {
        SearchScreen screen = openGet();
        search(screen, "copper valley");
        assertTrue(tv.until("Copper Valley (2025) [2160p] [YTS]"));
        assertTrue(tv.focusedText().startsWith("Copper Valley (2025) [1080p] [YTS]")); // most seeds first
        tv.press(KEYCODE_DPAD_UP);
        // The sort button sits above the results.
        assertEquals("SORT Most seeds", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        tv.choose("Largest");
        assertEquals("SORT Largest", tv.focusedText());
        tv.press(KEYCODE_DPAD_DOWN);
        // Sorted by Largest, the 2160p release moves to the top.
        assertTrue(tv.focusedText().startsWith("Copper Valley (2025) [2160p] [YTS]"));
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.texts().contains("Save to"));
        assertTrue(selected("Movies")); // a film goes to Movies
        assertFalse(selected("Shows"));
        tv.choose("Movies");
        assertTrue(tv.until("Added to Movies"));
        assertFalse(tv.texts().contains("Save to"));
        List<String> t = tv.texts();
        int card = t.lastIndexOf("Copper Valley (2025) [2160p] [YTS]"); // its download card
        assertTrue(card > t.indexOf("Downloads"));
        // Three texts before the card's title is its folder label.
        assertEquals("Movies", t.get(card - 3));
        // with the box gone the search says so in place of its results
        tv.box.stop();
        search(screen, "harbor lights");
        assertTrue(tv.until("No connection."));
        // The error takes the place of the results heading.
        assertFalse(tv.texts().contains("Results"));
    }

    @Test
    public void episodePickersRewriteTheQueryClearKeepsThemMagnetsSkipThemAndARefusalKeepsTheDialog() throws Exception {
        SearchScreen screen = openGet();
        tv.press(KEYCODE_DPAD_DOWN);
        assertEquals("Search", tv.focusedText());
        // Down from the field reaches Search, and right of it is the season picker.
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_CENTER);
        tv.choose("S02");
        assertEquals("SEASON S02", tv.focusedText());
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_CENTER);
        tv.choose("E03");
        assertEquals("EPISODE E03", tv.focusedText());
        search(screen, "Harbor Lights s1e1");
        assertTrue(tv.until("Harbor Lights S02E03"));
        // The picks override the season and episode typed in the query, so s1e1 becomes S02E03.
        assertTrue(tv.focusedText().startsWith("Harbor.Lights.S02E03.1080p.WEB.h264 Show"));
        tv.press(KEYCODE_DPAD_UP);
        tv.press(KEYCODE_DPAD_UP);
        assertEquals("Clear", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        // Clear empties the field and the results but keeps the picked season and episode.
        assertFalse(tv.texts().contains("Results"));
        assertEquals("", screen.searchInput.getText().toString());
        assertTrue(tv.texts().containsAll(List.of("S02", "E03")));
        // a pasted magnet goes straight to the save dialog under its dn name, the picks left out
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=Night+Shift+S01";
        search(screen, magnet);
        assertTrue(tv.texts().contains("Night Shift S01"));
        assertTrue(selected("Shows"));
        tv.choose("Shows");
        assertTrue(tv.until("Added to Shows"));
        // the same magnet again: the box refuses, its message shows and the dialog stays for another try
        search(screen, magnet);
        tv.choose("Shows");
        assertTrue(tv.until("That torrent is already in the list."));
        assertTrue(tv.texts().contains("Save to"));
    }

    @Test
    public void downloadsShowTheBoxAndPauseResumeAndRemoveKeepingOrDeletingFiles() throws Exception {
        openGet();
        assertTrue(tv.texts().contains("Loading…"));
        TvHarness.settle(3000); // the first poll
        TvHarness.settle(3000);
        List<String> t = tv.texts();
        assertTrue(t.containsAll(List.of("Paper.Moons.2016.720p.BluRay.x264", "Harbor.Lights.S02.1080p.WEB.h264",
                "Under.Sodium.Lights.2020.1080p.WEB-DL", "now")));
        // Loading… gives way once data arrives.
        assertFalse(t.contains("Loading…"));
        assertEquals("1", stat("ACTIVE")); // seeding and paused ones don't count
        assertTrue(stat("DOWN").endsWith("/s"));
        assertTrue(stat("DRIVE").endsWith(" GB free"));
        // Tags give the action and the torrent id: p for pause, r for remove.
        pressTagged("p:2"); // pause Harbor Lights
        assertEquals("0", stat("ACTIVE"));
        // The pressed button turns into RESUME and keeps focus.
        assertEquals("RESUME", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        assertEquals("1", stat("ACTIVE"));
        assertEquals("PAUSE", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER); // paused again, so the drive stays still
        // Free space before any removal, in GB.
        double free = Double.parseDouble(stat("DRIVE").split(" ")[0]);
        pressTagged("r:1");
        assertTrue(tv.texts().contains("Remove download"));
        tv.choose("Keep the files");
        assertFalse(tv.texts().contains("Paper.Moons.2016.720p.BluRay.x264"));
        // Keeping the files frees nothing, within 0.01 GB.
        assertEquals(free, Double.parseDouble(stat("DRIVE").split(" ")[0]), 0.01);
        pressTagged("r:3");
        tv.choose("Delete the files too");
        assertFalse(tv.texts().contains("Under.Sodium.Lights.2020.1080p.WEB-DL"));
        assertEquals(free + 0.4, Double.parseDouble(stat("DRIVE").split(" ")[0]), 0.11); // its 400 MB freed
    }

    @Test
    public void thePollToldOfAFailureAtOnceStopsWhileCoveredAndRestartsWhenShown() throws Exception {
        SearchScreen screen = openGet();
        tv.box.stop(); // before anything has loaded, a failed poll is told at once
        TvHarness.settle(3000);
        assertTrue(tv.texts().stream().anyMatch(s -> s.startsWith("The box's download service isn't answering right now (")));
        // A fresh server on the same port, so the app's saved address reaches it again.
        again = new BoxServer("stubs/server/box.json", tv.box.getPort()).start();
        TvHarness.settle(3000);
        // The next poll succeeds and the error text goes away.
        assertFalse(tv.texts().stream().anyMatch(s -> s.contains("isn't answering")));
        // Held so the test can later check that the same card is shown again.
        View pause = tv.activity.getWindow().getDecorView().findViewWithTag("p:2");
        // Settings covers Get, which stops Get's poll.
        tv.activity.pushScreen(new SettingsPage(tv.activity));
        TvHarness.settle(0);
        // Paused directly on the server, so only a poll can show the change.
        post("/bd/api/get/torrent/2/pause");
        TvHarness.settle(9000); // no poll while covered: the card still says PAUSE
        tv.press(KEYCODE_BACK);
        // Back pops Settings and brings back the same Get screen.
        assertEquals(screen, tv.activity.currentScreen());
        assertTrue(pause.isShown());
        assertTrue(tv.texts().contains("PAUSE"));
        TvHarness.settle(3000);
        // The first poll after returning shows the pause.
        assertFalse(tv.texts().contains("PAUSE"));
        assertTrue(tv.texts().contains("RESUME"));
        // once something has loaded, a failed poll keeps the cards and says nothing yet
        again.stop();
        TvHarness.settle(3000);
        assertTrue(tv.texts().contains("RESUME"));
        assertFalse(tv.texts().stream().anyMatch(s -> s.contains("isn't answering")));
    }

    /** A selected option draws its label white. */
    private boolean selected(String text) {
        return tv.find(text).getCurrentTextColor() == 0xFFFFFFFF;
    }

    private void post(String path) throws Exception {
        // Goes to the second server, the one running at this point, with that server's own dev
        // token.
        HttpURLConnection c = (HttpURLConnection) new URL(again.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", "hub_session=" + again.getDevToken());
        assertEquals(200, c.getResponseCode());
    }
}
