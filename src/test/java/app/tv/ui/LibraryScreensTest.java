/*
 * Drives the TV app's library screens end to end under Robolectric on a 960×540 television
 * configuration. Each test launches a TvHarness signed in with a token, moves focus with D-pad
 * presses, and checks visible texts, focus, saved preferences and image views. The helpers shown,
 * selected, thumb, gridOf and loaded inspect the activity's view tree; loaded polls because art
 * arrives after binding. One test points the box.data system property at a rewritten copy of the
 * box data, so tearDown clears it along with stopping the harness.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talvorix.braindance.tv.BdApp;
import com.talvorix.braindance.tv.TvHarness;
import com.talvorix.braindance.tv.data.Card;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home, the Films/Shows grids, the details pages and their art, through MainActivity against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LibraryScreensTest {
    /**
     * Token passed to TvHarness so the app starts signed in instead of on the pairing screen.
     */
    private static final String TOKEN = "box-dev-token-7f3a9c21e4b86d05";
    /**
     * Listed in A–Z order, which is both the default sort the grid is expected to show and the
     * filter set for shown().
     */
    private static final List<String> FILMS = List.of("Northbound Freight", "Paper Moons", "Salt and Static", "The Lantern Keeper");
    private static final List<String> SHOWS = List.of("Harbor Lights", "The Quiet Orbit");
    /**
     * Created in each test; it stays null if a test fails before launch, hence the null check in
     * tearDown.
     */
    private TvHarness tv;

    @After
    public void tearDown() {
        // Stops the harness before the next test creates its own.
        if (tv != null) tv.stop();
        // Cleared so a later test's box reads the default data again.
        System.clearProperty("box.data");
    }

    @Test
    public void homeShowsTheResumedCardItsRowsAndCountsWithArtAndResumePlays() throws Exception {
        tv = new TvHarness(TOKEN).launch();
        // Polls up to 50 × 100 ms, about 5 s, until the account is known, because Home's
        // owner-only Box section depends on it.
        for (int i = 0; i < 50 && TvHarness.app().me == null; i++) TvHarness.settle(100);
        tv.openTab("Home"); // again, now that the account (an owner: the Box section) is known
        assertTrue(tv.until("01 // HOME"));
        assertTrue(tv.texts().containsAll(List.of("RESUME bd", "Harbor Lights", "Resume S1 · E2", "Details",
                "Continue", "Recently added shows", "Recently added films", "Box", "4 films · 2 shows")));
        HomeView home = (HomeView) tv.activity.currentScreen();
        // loaded waits up to 5 s for the image, so a false here means the art never arrived.
        assertTrue(loaded(home.backdrop));
        assertEquals(4, home.filmsRow.getItemCount());
        // gridOf finds the RecyclerView bound to filmsRow, and its first child card must also get
        // its poster.
        assertTrue(loaded(((CardView) gridOf(home.getContentView(), home.filmsRow).getChildAt(0)).artView));
        assertEquals("Resume S1 · E2", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("HARBOR LIGHTS · S1 E2")); // the player, on the card's episode
    }

    @Test
    public void theGridSortsSavesTheSortPerKindAndACardOpensItsDetails() throws Exception {
        tv = new TvHarness(TOKEN).launch();
        tv.until("01 // HOME");
        tv.openTab("Films");
        assertTrue(tv.until("4 films"));
        assertEquals(FILMS, shown(FILMS)); // A–Z by default
        MediaPanel films = (MediaPanel) tv.activity.currentScreen();
        CardView first = (CardView) films.grid.getChildAt(0);
        assertTrue(loaded(first.artView));
        assertEquals("A–Z", tv.focusedText());
        // From the focused A–Z chip, two Rights reach the third sort chip.
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_CENTER); // "Year"
        // Runs pending main-looper work so the re-sorted grid is laid out before its texts are
        // read.
        TvHarness.settle(0);
        assertEquals(List.of("Salt and Static", "Northbound Freight", "The Lantern Keeper", "Paper Moons"), shown(FILMS));
        // The sort is stored per kind, here under "sort-films", which is why the Shows grid below
        // still reads A–Z.
        assertEquals("year", TvHarness.app().prefs.getString("sort-films", ""));
        assertTrue(selected("Year"));
        // the Shows grid keeps its own sort
        tv.openTab("Shows");
        assertTrue(tv.until("2 shows"));
        assertTrue(selected("A–Z"));
        assertEquals(SHOWS, shown(SHOWS));
        // back on Films the saved sort is restored, and a card opens its details
        tv.openTab("Films");
        assertTrue(tv.until("4 films"));
        assertTrue(selected("Year"));
        assertFalse(selected("A–Z"));
        assertEquals("Salt and Static", shown(FILMS).get(0));
        // Down from the chip row lands on the grid's first card, which must now be the first film
        // in Year order.
        tv.press(KEYCODE_DPAD_DOWN);
        assertTrue(tv.focusedText().contains("Salt and Static"));
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("03 // FILM"));
        assertTrue(tv.texts().containsAll(List.of("Salt and Static", "Play", "Mark watched")));
    }

    @Test
    public void detailsShowFactsSwitchSeasonsAndMarkWatchedOnTheBox() throws Exception {
        tv = new TvHarness(TOKEN).launch();
        tv.until("01 // HOME");
        // From the focused Resume button, Right moves to Details.
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_CENTER); // "Details" of the resumed show
        assertTrue(tv.until("04 // SHOW"));
        assertTrue(tv.texts().containsAll(List.of("Harbor Lights", "2022", "15", "IMDb 8.4", "2 seasons", "★ 8.3",
                "Created by ", "Nell Quint", "Season 1", "Mark season watched", "Season 2", "Low Tide", "Ballast", "Fog Signal")));
        assertEquals("Resume S1 · E2", tv.focusedText());
        // thumb takes the first child of the episode row tagged "e:s1e0101"; its child 0 is the
        // still image.
        assertTrue(loaded(thumb("s1e0101").getChildAt(0)));
        // season chips switch the episodes
        tv.press(KEYCODE_DPAD_DOWN);
        tv.press(KEYCODE_DPAD_DOWN);
        assertEquals("Season 1", tv.focusedText());
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.texts().containsAll(List.of("Moorings", "Undertow", "Landfall")));
        // One child means the episode thumbnail has only its still, with no watched badge or
        // progress strip.
        assertEquals(1, thumb("s1e0201").getChildCount());
        assertFalse(tv.texts().contains("Low Tide"));
        assertEquals("Season 2", tv.focusedText());
        // Up from the first episode goes back to the season's chip
        tv.press(KEYCODE_DPAD_DOWN);
        assertTrue(tv.focusedText().contains("Moorings"));
        tv.press(KEYCODE_DPAD_UP);
        assertEquals("Season 2", tv.focusedText());
        // the season is marked watched on the box, and the page reloaded from it follows
        tv.press(KEYCODE_DPAD_UP);
        assertEquals("Mark season watched", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("Mark unwatched"));
        assertTrue(tv.texts().contains("Moorings"));
        // After the reload each Season 2 episode has two children, the still and the watched
        // badge.
        for (String id : List.of("s1e0201", "s1e0202", "s1e0203")) assertEquals(id, 2, thumb(id).getChildCount()); // still, watched badge
        // a film: resume, restart and its own watched toggle; a missing title says so
        tv.activity.pushScreen(new MediaPanel(tv.activity, "m2", null));
        assertTrue(tv.until("03 // FILM"));
        assertTrue(tv.texts().containsAll(List.of("Northbound Freight", "Resume · 1h 15m left", "From the start", "Mark watched")));
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_RIGHT);
        // Two Rights pass "From the start" and land on the watched toggle.
        tv.press(KEYCODE_DPAD_CENTER); // "Mark watched"
        assertTrue(tv.until("Watch again"));
        assertTrue(tv.texts().contains("Mark unwatched"));
        assertFalse(tv.texts().contains("From the start"));
        // Focus stays on the toggle, which now reads "Mark unwatched", so this press reverses the
        // mark.
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("Mark watched"));
        assertTrue(tv.texts().contains("Play"));
        tv.activity.pushScreen(new MediaPanel(tv.activity, "m1", null));
        assertTrue(tv.until("Extras"));
        assertTrue(tv.texts().contains("Trailer"));
        tv.activity.pushScreen(new MediaPanel(tv.activity, "gone", null));
        // An id the box does not have yields a message naming that id.
        assertTrue(tv.until("The title gone isn't on the box."));
        // with the film's marks above and the resumed season marked, Home comes back laid out again without Continue
        tv.activity.pushScreen(new MediaPanel(tv.activity, "s1", null));
        assertTrue(tv.until("Low Tide"));
        tv.choose("Mark season watched");
        assertTrue(tv.until("Mark unwatched"));
        // Five screens were pushed since Home (the show's details, m2, m1, gone and s1), so five
        // Backs pop back to Home.
        for (int i = 0; i < 5; i++) tv.press(KEYCODE_BACK);
        assertTrue(tv.until("Recently added shows"));
        assertFalse(tv.texts().contains("Continue"));
    }

    @Test
    public void anEmptyBoxSaysSoOnHomeAndInTheGridAndAReusedCardDropsItsPendingArt() throws Exception {
        // A fresh temporary directory holds the rewritten data file and a link to the stub art.
        Path dir = Files.createTempDirectory("box"), data = dir.resolve("box.json");
        // Links the stub art directory beside the copied box.json, so art looked up next to the
        // data file still resolves.
        Files.createSymbolicLink(dir.resolve("art"), Path.of("stubs/server/art").toAbsolutePath());
        // LinkedHashMap keeps the original key order while three keys are replaced.
        Map<String, JsonElement> box = new LinkedHashMap<>((JsonObject) Json.Default.parseToJsonElement(Files.readString(Path.of("stubs/server/box.json"))));
        // Empties the library, watched and progress lists, leaving every other key of the box data
        // as it was.
        for (String key : List.of("library", "watched", "progress")) box.put(key, new JsonArray(List.of()));
        Files.writeString(data, new JsonObject(box).toString());
        // Set before launch so the harness's box reads the emptied data.
        System.setProperty("box.data", data.toString());
        tv = new TvHarness(TOKEN).launch();
        assertTrue(tv.until("Nothing in Movies or Shows yet."));
        assertTrue(tv.texts().contains("No signal"));
        tv.openTab("Films");
        assertTrue(tv.until("No films in the library yet."));
        assertTrue(tv.texts().contains("0 films"));
        // a card bound with art and at once again without it gets no image, though its neighbour's comes in
        MediaPanel films = (MediaPanel) tv.activity.currentScreen();
        // The grid's adapter is driven directly to test rebinding without the box.
        CardAdapter adapter = (CardAdapter) films.data;
        Card lit = card("{\"id\":\"t900102\",\"title\":\"Lit\",\"poster\":true}");
        // First binding: both cards have posters, so an art load starts for position 0.
        adapter.setItems(List.of(card("{\"id\":\"t900101\",\"title\":\"Nine\",\"poster\":true}"), lit));
        CardView view = (CardView) films.grid.getChildAt(0);
        // Second binding at once: the same id without poster, so the view at position 0 is rebound
        // and its pending load must not land.
        adapter.setItems(List.of(card("{\"id\":\"t900101\",\"title\":\"Nine\"}"), lit));
        // Confirms position 0 kept the same CardView, so the test checks a reused view rather than
        // a new one.
        assertEquals(view, films.grid.getChildAt(0));
        assertTrue(loaded(((CardView) films.grid.getChildAt(1)).artView));
        // Waits 200 ms so that a load left running for the first binding would have arrived by
        // now.
        TvHarness.settle(200);
        assertNull(view.artView.getDrawable());
        // With no art, the card shows its title upper-cased as a fallback.
        assertEquals("NINE", view.fallbackTitle.getText().toString());
        // Deletes the link, then the data file, then the directory itself (resolve("") is the
        // directory), which must already be empty.
        for (String f : List.of("art", "box.json", "")) Files.delete(dir.resolve(f));
    }

    private static Card card(String json) {
        // Decodes with kotlinx serialization; fields absent from the JSON, such as poster in the
        // second binding, take Card's defaults.
        return Json.Default.decodeFromString(Card.serializer(), json);
    }

    /** The known titles in the order the screen shows them. */
    private List<String> shown(List<String> titles) {
        // Keeps tv.texts() order, so texts ["Paper Moons", "4 films", "Northbound Freight"] give
        // ["Paper Moons", "Northbound Freight"].
        List<String> out = new ArrayList<>();
        for (String t : tv.texts()) if (titles.contains(t)) out.add(t);
        return out;
    }

    /** A chip is drawn selected with white text. */
    private boolean selected(String chip) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the chip label and reads only the first one
        // found.
        tv.activity.getWindow().getDecorView().findViewsWithText(found, chip, View.FIND_VIEWS_WITH_TEXT);
        // -1 is 0xFFFFFFFF, opaque white.
        return ((TextView) found.get(0)).getCurrentTextColor() == -1;
    }

    /** The thumbnail of an episode row: its still, then a watched badge or a progress strip. */
    private ViewGroup thumb(String episodeId) {
        // Episode rows are tagged "e:" plus the episode id; child 0 of the row is the thumbnail
        // group.
        return (ViewGroup) ((ViewGroup) tv.activity.getWindow().getDecorView().findViewWithTag("e:" + episodeId)).getChildAt(0);
    }

    /**
     * Depth-first search of the view tree for the RecyclerView bound to the given adapter; returns
     * null if none matches.
     */
    private static RecyclerView gridOf(View v, RecyclerView.Adapter adapter) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == adapter) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = gridOf(((ViewGroup) v).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the image view gets the box's art within 5 s. */
    private static boolean loaded(View view) throws InterruptedException {
        // Checks the drawable, then settles the looper 100 ms between checks, and gives up once 5
        // s of wall-clock time have passed.
        for (long end = System.currentTimeMillis() + 5000; ((ImageView) view).getDrawable() == null; TvHarness.settle(100)) {
            if (System.currentTimeMillis() > end) return false;
        }
        return true;
    }

}
