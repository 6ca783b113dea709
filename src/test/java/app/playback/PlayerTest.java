/*
 * Drives the TV app through TvHarness under Robolectric, on a 960×540 dp landscape television
 * screen at xhdpi, against a local BoxServer. It checks the player end to end: resuming, seeking,
 * pausing and picture shape; subtitle choice, timing, size and colour; the next-episode countdown;
 * the compat-mode retry after a decoder error; and OpenSubtitles downloads. Each test builds its
 * own harness, and tearDown stops it. Besides the TV's text and focus, tests check the box's side
 * too: box() calls its HTTP API with the dev token's cookie, episode() reads an episode's saved
 * state, and streams() reads the server's open stream sessions by reflection.
 */
package app.playback;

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
import app.tv.ui.AppFonts;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.media3.common.PlaybackException;
import app.tv.ui.ScreenUtils;
import box.Box;
import box.BoxServer;
import com.talvorix.braindance.tv.BdApp;
import com.talvorix.braindance.tv.TvHarness;
import com.talvorix.braindance.tv.data.SubItem;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The player and its subtitles, started from Home's and a details page's buttons, against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayerTest {
    /**
     * Created by each test, either directly or through resumeFromHome; tearDown stops it.
     */
    private TvHarness tv;

    @After
    public void tearDown() {
        tv.stop();
    }

    private PlayerOverlay player() {
        // The player is an overlay that becomes the activity's current screen, so this cast holds
        // only while it is on top.
        return (PlayerOverlay) tv.activity.currentScreen();
    }

    /** Home's hero button resumes Harbor Lights S1 E2, which the box holds at 610 s. */
    private PlayerOverlay resumeFromHome() throws Exception {
        // Every until() below is asserted, so a text that never appears fails the test.
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        assertTrue(tv.until("Resume S1 · E2"));
        // Centre on the hero's resume button opens the player, whose header names the show and
        // episode.
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("HARBOR LIGHTS · S1 E2"));
        return player();
    }

    /** A D-pad key held down for a number of repeats, then let go. */
    private void hold(int code, int repeats) throws InterruptedException {
        TvHarness.focusNow(tv.activity);
        long now = SystemClock.uptimeMillis();
        // Sends repeats + 1 ACTION_DOWN events that share one down time, each 50 ms after the last
        // and carrying its repeat count r, so the app sees a held key. For example, hold(code, 20)
        // sends 21 downs, from 0 to 1000 ms.
        for (int r = 0; r <= repeats; r++) tv.top().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + r * 50L, KeyEvent.ACTION_DOWN, code, r));
        // A single ACTION_UP follows 50 ms after the last down, and settle(0) runs before the
        // caller looks at the screen.
        tv.top().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + repeats * 50L + 50, KeyEvent.ACTION_UP, code, 0));
        TvHarness.settle(0);
    }

    /** A call to the box with the dev token, from outside the TV: the status and the body. */
    private Object[] box(String method, String path, String body) throws IOException {
        // Paths are relative to /bd/api/ on the server's own base URL, not on the TV's configured
        // address.
        HttpURLConnection c = (HttpURLConnection) new URL(tv.box.getBaseUrl() + "/bd/api/" + path).openConnection();
        c.setRequestMethod(method);
        // The box takes the session from the hub_session cookie, which here holds the server's dev
        // token.
        c.setRequestProperty("Cookie", "hub_session=" + tv.box.getDevToken());
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        // HttpURLConnection's getInputStream throws on error statuses, so for 4xx and 5xx answers
        // the body is read from getErrorStream. The result is {Integer status, String body}.
        return new Object[] {code, new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8)};
    }

    /** The streams the box holds open, by session. */
    private Map<?, ?> streams() throws Exception {
        // The server's private box field, and that object's private sessions map, are read by
        // reflection so a test can see which streams are still open.
        Field box = BoxServer.class.getDeclaredField("box"), sessions = Box.class.getDeclaredField("sessions");
        box.setAccessible(true);
        sessions.setAccessible(true);
        // Keys are stream session ids, which tests compare with playback.getStreamSession().
        return (Map<?, ?>) sessions.get(box.get(tv.box));
    }

    /** The box's record of a Harbor Lights episode. */
    private JSONObject episode(String fileId) throws Exception {
        // Item s1 is fetched again on each call, so the values are the box's state after the TV's
        // latest report.
        JSONArray seasons = new JSONObject((String) box("GET", "item/s1", null)[1]).getJSONArray("seasons");
        for (int s = 0; s < seasons.length(); s++) {
            JSONArray eps = seasons.getJSONObject(s).getJSONArray("episodes");
            for (int e = 0; e < eps.length(); e++) if (eps.getJSONObject(e).getString("id").equals(fileId)) return eps.getJSONObject(e);
        }
        // An id the box does not hold fails the test, naming that id.
        throw new AssertionError(fileId);
    }

    private double position(PlayerOverlay p) {
        // Media3 reports milliseconds and the tests compare seconds, so 620700 ms reads as 620.7.
        return p.playback.getPlayer().getCurrentPosition() / 1000.0;
    }

    @Test
    public void resumeOnHomePlaysFromTheSavedPointSeeksPausesShapesAndLeavingStopsTheStream() throws Exception {
        PlayerOverlay p = resumeFromHome();
        // The session id names the HLS playlist the box serves for this playback; it is checked
        // live here and gone after leaving.
        String session = p.playback.getStreamSession();
        assertEquals(200, box("GET", "hls/" + session + "/main.m3u8", null)[0]); // the stream the player opened
        // Lets the overlay draw its controls before their texts are read.
        TvHarness.settle(300);
        List<String> texts = tv.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("1080P · ORIGINAL", "10:10", "44:00"))); // the resume point
        assertTrue(p.playback.getPlaying());

        tv.press(KEYCODE_DPAD_RIGHT); // ten seconds on
        // The clock label moves at once: 10:10 plus 10 s gives 10:20.
        assertTrue(tv.texts().contains("10:20"));
        TvHarness.settle(1000);
        // The 0.5 s tolerance absorbs how long playback ran around the seek.
        assertEquals(620.7, position(p), 0.5);
        tv.press(KEYCODE_DPAD_CENTER); // pause: the position reaches the box
        assertFalse(p.playback.getPlaying());
        // The pause alone has made the box store the position, with no further waiting.
        assertEquals(620.7, episode("s1e0102").getDouble("pos"), 0.5);
        TvHarness.settle(2000);
        // Two seconds paused leave the position unchanged.
        assertEquals(620.7, position(p), 0.5);
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(p.playback.getPlaying());

        tv.press(KEYCODE_DPAD_DOWN);
        assertEquals("ORIGINAL", tv.focusedText()); // the picture shape
        tv.press(KEYCODE_DPAD_CENTER);
        tv.press(KEYCODE_DPAD_CENTER);
        // The two centre presses end with 4:3 chosen, both on the button and in the status text.
        assertTrue(tv.texts().containsAll(List.of("4:3", "Picture: 4:3")));
        View video = p.root.getChildAt(0);
        // The screen is 960×540 dp at xhdpi, which is 1920×1080 px. At full height, 4:3 gives 1080
        // × 4 / 3 = 1440 px wide.
        assertEquals(List.of(1440, 1080), List.of(video.getWidth(), video.getHeight()));
        // The shape is stored in the app's preferences, not only on the overlay.
        assertEquals("4:3", TvHarness.app().prefs.getString("shape", ""));

        tv.press(KEYCODE_BACK); // hides the controls
        assertFalse(tv.texts().contains("HARBOR LIGHTS · S1 E2"));
        // The second back leaves the player for Home. Leaving has to stop the box's stream, so its
        // playlist then answers 404.
        tv.press(KEYCODE_BACK);
        assertTrue(tv.until("01 // HOME"));
        assertEquals(404, box("GET", "hls/" + session + "/main.m3u8", null)[0]);
    }

    @Test
    public void aSubtitleChosenInTheMenuIsDrawnBlockByBlockWithItsOffsetSizeAndColour() throws Exception {
        PlayerOverlay p = resumeFromHome();
        tv.choose("Subtitles");
        // Both tracks are listed, and the timing hint shows because no subtitle is on yet.
        assertTrue(tv.texts().containsAll(List.of("English", "Greek", "Turn on a subtitle to adjust its timing.")));
        tv.choose("English");
        assertTrue(tv.until("English: line 62")); // the cue of 610-614 s, in the block of 600-900 s
        // The chosen language code is kept app-wide; the next test relies on this by presetting
        // ell.
        assertEquals("eng", TvHarness.app().prefs.getString("sublang", ""));

        tv.press(KEYCODE_DPAD_UP); // from the play button, where closing the menu left focus, to the seek bar
        assertEquals(p.getSeekBar(), tv.top().findFocus());
        hold(KEYCODE_DPAD_RIGHT, 20); // 6 x 10 s, 14 x 30 s, 1 x 60 s on: 1150 s, in the next block
        TvHarness.settle(700);
        // 1150 s lies in the 900–1200 s block, so a new block has to load before cue 116 can show.
        assertTrue(tv.until("English: line 116"));

        tv.choose("Subtitles");
        tv.choose("+0.1 s");
        // One +0.1 s press, then four more centre presses on the same button, give +0.5 s.
        for (int i = 0; i < 4; i++) tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.texts().contains("+0.5 s"));
        tv.choose("A+");
        // A+ raises the size by 10% to 110%, previewed on a sample line.
        assertTrue(tv.texts().containsAll(List.of("110%", "Subtitles look like this.")));
        tv.choose("Yellow");
        // Back closes the menu before the subtitle itself is checked.
        tv.press(KEYCODE_BACK);
        // 0.4 s after the cue's end it still shows: it is drawn half a second late
        TvHarness.settle(Math.round((1154.4 - position(p)) * 1000));
        // The overlay's second child is the subtitle text view; the first is the video view
        // checked earlier.
        TextView sub = (TextView) p.root.getChildAt(1);
        assertEquals("English: line 116", sub.getText().toString());
        assertEquals(-7859, sub.getCurrentTextColor());
        // A base size of 34, scaled by 110% and by the screen density, gives the size in pixels.
        assertEquals(34 * 1.1f * AppFonts.density, sub.getTextSize(), 0.5f);
        // The offset is saved per file id, as seconds in text form.
        assertEquals("0.5", TvHarness.app().prefs.getString("sub-offset-s1e0102", ""));
    }

    @Test
    public void anEpisodeWatchedToTheEndIsMarkedAndTheNextFollowsTheCountdownWithTheSubtitleLanguageKept() throws Exception {
        // Set before launch, so the resumed episode already starts with Greek.
        TvHarness.app().prefs.putString("sublang", "ell");
        PlayerOverlay p = resumeFromHome();
        assertEquals("Greek", p.playback.getSub().label);
        assertTrue(tv.until("Greek: line 62"));
        hold(KEYCODE_DPAD_RIGHT, 60); // to the end (44:00), then 30 s back
        for (int i = 0; i < 3; i++) tv.press(KEYCODE_DPAD_LEFT);
        // Plays the last 30 s out to the end, which starts the next-episode countdown.
        TvHarness.settle(30_000);
        assertTrue(tv.until("UP NEXT IN 10"));
        assertTrue(tv.texts().contains("S1 E3 · Fog Signal"));
        assertTrue(episode("s1e0102").getBoolean("watched")); // past 90 % of the 2640 s the TV sends
        // Ten more seconds run the countdown out, and the next episode starts on its own.
        TvHarness.settle(10_000);
        tv.press(KEYCODE_DPAD_UP); // shows the controls
        assertTrue(tv.until("HARBOR LIGHTS · S1 E3"));
        // Once E3 plays, the up-next card is gone.
        assertFalse(tv.texts().contains("S1 E3 · Fog Signal"));
        assertEquals("Greek", p.playback.getSub().label);
        // The kept Greek track loads for the new file, starting from its first cue.
        assertTrue(tv.until("Greek: line 1"));
    }

    @Test
    public void fromTheStartOnDetailsThenADecoderErrorRetriesInCompatModeAndALostBoxEndsPlaybackWithTheReason() throws Exception {
        tv = new TvHarness("box-dev-token-7f3a9c21e4b86d05").launch();
        assertTrue(tv.until("01 // HOME"));
        ScreenUtils.openDetail(tv.activity.currentScreen(), "m2"); // Northbound Freight, saved at 30:34
        assertTrue(tv.until("From the start"));
        tv.choose("From the start");
        assertTrue(tv.until("NORTHBOUND FREIGHT"));
        PlayerOverlay p = player();
        // From the start ignores the saved point and begins at 0.
        assertEquals(0.0, position(p), 0.1);
        // Five seconds of play, so the retry below can be checked against 5.0 s.
        TvHarness.settle(5000);
        String session = p.playback.getStreamSession();

        // the renderer fails to decode: the TV asks the box again in compat mode, from where it failed
        PlayerEventListener renderer = new PlayerEventListener(p.playback);
        // The listener is called directly with a decoding error code instead of waiting for a real
        // decoder to fail.
        renderer.onPlayerError(new PlaybackException("decoder failed", null, PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED));
        TvHarness.settle(0);
        // Playback goes on from 5 s under a new session: the old playlist answers 404 and the new
        // one answers 200.
        assertTrue(p.playback.getForceCompat());
        assertTrue(p.playback.getPlaying());
        assertEquals(5.0, position(p), 0.5);
        assertEquals(404, box("GET", "hls/" + session + "/main.m3u8", null)[0]);
        assertEquals(200, box("GET", "hls/" + p.playback.getStreamSession() + "/main.m3u8", null)[0]);

        // two quick changes of the drawn-in subtitle: of the two streams asked for, the box keeps the one that plays
        SubItem greek = p.playback.getSubs().get(1);
        // Index 1 is the Greek track, of kind picture.
        assertEquals("picture", greek.kind);
        p.playback.selectSub(greek);
        p.playback.selectSub(null);
        // Waits up to 5 s (50 × 100 ms) for the box to hold a single stream.
        for (int i = 0; i < 50 && streams().size() != 1; i++) TvHarness.settle(100);
        // The one stream left has to be the session the player now uses.
        assertEquals(Set.of(p.playback.getStreamSession()), streams().keySet());

        tv.box.stop();
        // With the server stopped, a network error shows the reason and keeps the player up until
        // back is pressed, which returns to the details page.
        renderer.onPlayerError(new PlaybackException("lost", new IOException(), PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        assertTrue(tv.until("No connection."));
        assertTrue(tv.texts().contains("Press back to leave the player."));
        tv.press(KEYCODE_BACK);
        assertTrue(tv.until("From the start"));
    }

    @Test
    public void webVttBlocksParseAndOpenSubtitlesDownloadsStopAtTheDailyQuota() throws Exception {
        // The header, the Kind line, the NOTE block and the cue id 1 are skipped, and cue settings
        // after the times are ignored. Short mm:ss.mmm times and comma decimals both parse
        // (00:03:00,250 is 180.25 s). CRLF becomes \n inside a multi-line cue, markup and entities
        // stay as written, and the cue at 2:00 with no text yields nothing.
        List<SubtitleCue> cues = SubtitleParser.parseCues("WEBVTT\r\nKind: captions\r\n\r\nNOTE by hand\r\n\r\n1\r\n"
                + "00:01:02.500 --> 00:01:04.000 align:start position:10%\r\n<i>Two</i> lines &amp;\r\nmore\r\n\r\n"
                + "01:05.000 --> 01:07.250\r\nShort form\r\n\r\n00:02:00.000 --> 00:02:01.000\r\n\r\n00:03:00,250 --> 00:03:01,500\r\nComma\r\n");
        assertEquals(List.of(new SubtitleCue(62.5, 64.0, "<i>Two</i> lines &amp;\nmore"), new SubtitleCue(65.0, 67.25, "Short form"),
                new SubtitleCue(180.25, 181.5, "Comma")), cues);

        PlayerOverlay p = resumeFromHome();
        // Waits up to 5 s (50 × 100 ms) for the app's account to be set before the OpenSubtitles
        // search opens.
        for (int i = 0; i < 50 && TvHarness.app().me == null; i++) TvHarness.settle(100);
        tv.choose("Subtitles");
        tv.choose("Find on OpenSubtitles");
        assertTrue(tv.until("✓ English"));
        // The download count varies, so it is cut out before comparing.
        assertEquals("✓ English Harbor.Lights.S01E02.1080p.WEB-DL · ", tv.focusedText().replaceAll("\\d+ downloads", ""));
        tv.press(KEYCODE_DPAD_CENTER);
        // The box allows five downloads a day, so one used leaves four.
        assertTrue(tv.until("Subtitles on · 4 downloads left today"));
        assertTrue(tv.until("Harbor.Lights.S01E02.1080p.WEB-DL: line 62"));

        // other downloads use up the day's five
        JSONArray other = new JSONArray((String) box("GET", "subs/m2f/search", null)[1]);
        // Four downloads of another file's results, made through the API, use up the remaining
        // four.
        for (int i = 0; i < 4; i++) box("POST", "subs/m2f/get", "{\"fileId\":" + other.getJSONObject(i).getLong("fileId") + "}");
        tv.choose("Subtitles");
        tv.choose("Find on OpenSubtitles");
        assertTrue(tv.until("English · SDH"));
        tv.press(KEYCODE_DPAD_DOWN);
        // Down picks another result, so a new download is requested.
        tv.press(KEYCODE_DPAD_CENTER);
        assertTrue(tv.until("No OpenSubtitles downloads left today (5 a day)."));
        // The refused download leaves the earlier subtitle in place.
        assertEquals("Harbor.Lights.S01E02.1080p.WEB-DL", p.playback.getSub().label);
    }
}
