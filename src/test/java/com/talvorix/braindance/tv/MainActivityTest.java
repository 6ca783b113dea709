/*
 * Covers start-up and sign-in through MainActivity under Robolectric: pairing by code, an expired
 * code, a box that answers 404 to everything, a pasted token, the rail's tabs with Back walking
 * home and then leaving, and throttled D-pad repeats. Each test builds a TvHarness, with null for
 * no token, and reads the screen through texts() and focus. One test swaps the box data through
 * the box.data property and another serves a local HttpServer, setting the base addresses in
 * preferences before launch.
 */
package com.talvorix.braindance.tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start, both ways of signing in and the rail, through MainActivity against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {
    private TvHarness tv;

    @After
    public void tearDown() {
        // Stops the harness each test created.
        tv.stop();
    }

    @Test
    public void withoutATokenPairsByCodeAndGoesHome() throws Exception {
        // With no token the app opens on the pairing screen and asks the box for one code.
        tv = new TvHarness(null).launch();
        assertTrue(tv.texts().contains("Pair this TV"));
        assertEquals(1, tv.box.codes().size());
        // "Start again" has focus; pressing it issues a second code.
        tv.press(KEYCODE_DPAD_CENTER); // "Start again": a new code, and the old poll ends quietly
        List<String> codes = tv.box.codes();
        assertEquals(2, codes.size());
        // The screen shows the newest code, the second one issued.
        assertTrue(tv.texts().contains(codes.get(1)));
        // The first code's poll ends without putting any text containing "cancel" on screen.
        assertFalse(tv.texts().toString(), tv.texts().toString().contains("cancel"));
        tv.box.approve(codes.get(1));
        // Waits 3 s so the pairing poll sees the approval and the app goes Home.
        TvHarness.settle(3000);
        assertTrue(tv.texts().contains("01 // HOME"));
        assertFalse(TvHarness.app().prefs.getString("token", "").isEmpty());
        // The account's name is saved under "person" after pairing.
        assertEquals("Anna", TvHarness.app().prefs.getString("person", ""));
    }

    @Test
    public void anExpiredCodeOffersARestartAndABoxWithoutTvSignInSaysToUseAToken() throws Exception {
        Path data = Files.createTempFile("box", ".json");
        // Shortens the code lifetime in a copy of the box data from 600 to 1.
        Files.writeString(data, Files.readString(Path.of("stubs/server/box.json")).replace("\"expires\": 600", "\"expires\": 1"));
        System.setProperty("box.data", data.toString());
        tv = new TvHarness(null).launch();
        // The property and file can go once launched, since the box has already read them.
        System.clearProperty("box.data");
        Files.delete(data);
        // Sleeps real time past the 1 s lifetime; settle then lets the next poll see the expiry.
        Thread.sleep(1100); // the code's life runs on the wall clock
        TvHarness.settle(3000);
        assertTrue(tv.until("The code expired. Start again for a new one."));
        // Stops the first harness before the second is built.
        tv.stop();
        // Bound to loopback on port 0, so the system picks a free port.
        HttpServer none = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        none.createContext("/", ex -> {
            // Answers every path with 404 and an empty body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        none.start();
        tv = new TvHarness(null);
        String url = "http://127.0.0.1:" + none.getAddress().getPort();
        // Both addresses are set after construction but before launch, so whichever mode the app
        // uses reaches this server.
        TvHarness.app().prefs.putString("homeBase", url);
        TvHarness.app().prefs.putString("internetBase", url);
        tv.launch();
        // A 404 from the sign-in endpoints leads to this message.
        assertTrue(tv.until("The box doesn't offer TV sign-in yet. Use a token for now."));
        none.stop(0);
    }

    @Test
    public void withATokenOpensHomeAndRefreshesTheAccount() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        assertTrue(tv.until("01 // HOME"));
        // Polls up to about 5 s for the account refresh that follows opening Home.
        for (int i = 0; i < 50 && TvHarness.app().me == null; i++) TvHarness.settle(100);
        assertEquals("Anna", TvHarness.app().me.name);
        assertEquals("Anna", TvHarness.app().prefs.getString("person", ""));
    }

    @Test
    public void aPastedTokenUnder16CharactersIsRefusedAndAGoodOneSignsIn() throws Exception {
        tv = new TvHarness(null).launch();
        // Right from "Start again" reaches "Use a token".
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_CENTER); // "Use a token"
        EditText field = (EditText) tv.top().findFocus();
        // "too-short-token" is 15 characters, one under the 16 required.
        field.append("too-short-token");
        tv.press(KEYCODE_DPAD_DOWN);
        assertEquals("Sign in", tv.focusedText());
        // The short token is refused: the field's prompt stays and no token is saved.
        tv.press(KEYCODE_DPAD_CENTER); // nothing happens
        assertTrue(tv.texts().contains("Enter a token"));
        assertEquals("", TvHarness.app().prefs.getString("token", ""));
        field.setText("");
        // The box's dev token is long enough, and focus stays on the Sign in button.
        field.append(tv.box.getDevToken());
        assertEquals("Sign in", tv.focusedText());
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("01 // HOME"));
        assertEquals(tv.box.getDevToken(), TvHarness.app().prefs.getString("token", ""));
    }

    @Test
    public void theRailReachesEveryTabAndBackWalksHomeThenLeaves() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        // Each row pairs a rail tab with the header its screen shows.
        String[][] tabs = {{"Films", "03 // FILMS"}, {"Shows", "04 // SHOWS"}, {"Search", "05 // SEARCH"},
                {"Discover", "02 // DISCOVER"}, {"Get", "06 // GET"}, {"Settings", "07 // BOX"}, {"Home", "01 // HOME"}};
        for (String[] tab : tabs) {
            tv.openTab(tab[0]);
            assertTrue(tab[0], tv.texts().contains(tab[1]));
        }
        // a pushed screen pops
        tv.press(KEYCODE_DPAD_RIGHT);
        tv.press(KEYCODE_DPAD_CENTER); // "Details"
        assertTrue(tv.texts().contains("04 // SHOW"));
        tv.press(KEYCODE_BACK);
        assertTrue(tv.texts().contains("01 // HOME"));
        // from a grid up to the rail, then Home
        tv.openTab("Films");
        // Down from the rail side lands on the first poster card.
        tv.press(KEYCODE_DPAD_DOWN);
        assertTrue(tv.focusedText().startsWith("Northbound Freight")); // a poster card
        tv.press(KEYCODE_BACK);
        // Back from a card moves focus up to the sort chip row, landing on "Rating".
        assertEquals("Rating", tv.focusedText()); // the sort chip above the grid
        tv.press(KEYCODE_BACK);
        // Back from the chips returns focus to the Films tab on the rail.
        assertEquals("Films", tv.focusedText());
        // Back on the rail of a non-Home tab opens Home.
        tv.press(KEYCODE_BACK);
        assertTrue(tv.texts().contains("01 // HOME"));
        // on Home's rail, one Back says how to leave and the toast hides; a second Back leaves only within 2 s
        tv.press(KEYCODE_BACK);
        assertEquals("Home", tv.focusedText());
        tv.press(KEYCODE_BACK);
        assertTrue(tv.texts().contains("Press back again to leave"));
        // After 3 s the leave prompt has gone, so the next Back starts over.
        TvHarness.settle(3000);
        assertFalse(tv.texts().contains("Press back again to leave"));
        // This Back shows the prompt again instead of leaving.
        tv.press(KEYCODE_BACK);
        assertFalse(tv.activity.isFinishing());
        // A second Back within 2 s finishes the activity.
        tv.press(KEYCODE_BACK);
        assertTrue(tv.activity.isFinishing());
    }

    @Test
    public void heldDpadRepeatsAreThrottled() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        tv.openTab("Films");
        tv.press(KEYCODE_DPAD_DOWN);
        View first = tv.top().findFocus();
        // three repeats of a held Right in the same instant move one card; 100 ms later the next passes
        long now = SystemClock.uptimeMillis();
        for (int r = 1; r <= 3; r++) {
            // Dispatched straight to the view root, with repeat counts 1 to 3, to act like a held
            // key.
            first.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KEYCODE_DPAD_RIGHT, r));
        }
        TvHarness.settle(0);
        View second = tv.top().findFocus();
        // Focus moved exactly one card along in the same parent.
        assertEquals(((ViewGroup) first.getParent()).indexOfChild(first) + 1, ((ViewGroup) second.getParent()).indexOfChild(second));
        // After 100 ms a fourth repeat is let through.
        TvHarness.settle(100);
        now = SystemClock.uptimeMillis();
        second.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KEYCODE_DPAD_RIGHT, 4));
        TvHarness.settle(0);
        View third = tv.top().findFocus();
        assertEquals(((ViewGroup) second.getParent()).indexOfChild(second) + 1, ((ViewGroup) third.getParent()).indexOfChild(third));
    }
}
