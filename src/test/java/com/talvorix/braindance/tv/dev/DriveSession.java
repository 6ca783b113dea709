/*
 * Runs an interactive session on the harness: JUnit starts drive or driveNative under Robolectric
 * on a 960×540 dp landscape television configuration, and both go through run. run builds a
 * TvHarness with no token, optionally repoints the home address, launches MainActivity and then
 * reads standard input line by line, handing each non-empty line to step. step turns the line into
 * a key press, typed text, a box approval, a wait or a screenshot, then lets the looper settle and
 * prints the view tree through print, walk and describe. The session ends at end of input, on
 * quit, or once the activity is finishing.
 */
package com.talvorix.braindance.tv.dev;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.talvorix.braindance.tv.TvHarness;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a *Test: Surefire skips it; {@link Drive} runs it. Starts the stand-in box, points both box
 * addresses at it (-Ddrive.home=URL sets the home address instead), starts MainActivity as the manifest declares it and reads keys from standard input:
 * up, down, left, right, enter (the remote's OK), return (the keyboard's Enter), back, menu; `type TEXT` (into the focused field); `approve [CODE]` (the box's
 * console command; no code: the one that waits); `wait MS` (let the clock run); `shot FILE` (a PNG, with -Ddrive.native=true); quit.
 * After each one it prints the screen's visible text (`*` marks the focused view).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DriveSession {

    @Test
    public void drive() throws Exception {
        run();
    }

    /**
     * NATIVE graphics makes Robolectric draw real pixels, which the shot command needs; drive runs
     * under the default mode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void driveNative() throws Exception {
        run();
    }

    private void run() throws Exception {
        // A null token stores none, so the app starts as if never signed in.
        TvHarness tv = new TvHarness(null);
        String home = System.getProperty("drive.home");
        if (home != null) TvHarness.app().prefs.putString("homeBase", home);
        // Prints the box's address and the token that the pasted-token sign-in accepts.
        System.out.println("--- box on " + tv.box.getBaseUrl() + " (pasted-token sign-in: " + tv.box.getDevToken() + ")");
        tv.launch();
        print("start", tv);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // isFinishing is checked only after a line has been read, so the first line read after the
        // app has left is dropped; end of input also ends the loop.
        for (String line; (line = in.readLine()) != null && !tv.activity.isFinishing(); ) {
            line = line.trim();
            if (line.equalsIgnoreCase("quit")) break;
            if (!line.isEmpty()) step(tv, line);
        }
        // Not reached when step throws (an unknown key, a wait value that is not a number); the
        // exception then fails the JUnit run, whose trace Drive prints.
        tv.stop();
    }

    private static void step(TvHarness tv, String line) throws Exception {
        // The line is already trimmed, so word's length marks where the rest starts: "type  Hello
        // there" gives word type and rest "Hello there"; a one-word line gives an empty rest.
        String word = line.split("\\s+", 2)[0].toLowerCase();
        String rest = line.length() > word.length() ? line.substring(word.length()).trim() : "";
        // Taken before acting, so type and shot use the window that was on top when the line came
        // in.
        View decor = tv.top();
        switch (word) {
            case "type":
                View focus = decor.findFocus();
                // Appends the text straight into the field without key events; when the focus is
                // not an EditText the line only reprints the screen.
                if (focus instanceof EditText) ((EditText) focus).append(rest);
                break;
            case "approve":
                // With no code given, picks the first code the box lists; when it lists none, the
                // empty rest is passed on and the result is printed as is.
                if (rest.isEmpty() && !tv.box.codes().isEmpty()) rest = tv.box.codes().get(0);
                System.out.println("--- box: " + (tv.box.approve(rest) != null ? "approved " + rest : "no code " + rest + " waits"));
                break;
            case "wait":
                // A value that isn't a number throws and ends the session.
                TvHarness.settle(Long.parseLong(rest));
                break;
            case "shot":
                File f = new File(rest).getAbsoluteFile();
                Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bmp));
                f.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(f)) {
                    // Quality 100 is ignored for PNG, which is lossless.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("--- wrote " + f);
                // Returns before the settle and print below, so a shot leaves the screen unlisted.
                return;
            default:
                // Any other word is a key name; keyCode throws for unknown ones.
                tv.press(keyCode(word));
        }
        TvHarness.settle(0);
        // Refreshes what getCurrentFocus reports before printing.
        TvHarness.focusNow(tv.activity);
        print(line, tv);
    }

    /**
     * Maps the remote's keys by hand (enter and ok are DPAD_CENTER, return is the keyboard's
     * ENTER); other words go through KeyEvent.keyCodeFromString with a KEYCODE_ prefix, so back
     * gives KEYCODE_BACK and menu KEYCODE_MENU.
     */
    private static int keyCode(String key) {
        switch (key) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "enter": case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "return": return KeyEvent.KEYCODE_ENTER;
            default:
                int c = KeyEvent.keyCodeFromString("KEYCODE_" + key.toUpperCase());
                if (c == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
                return c;
        }
    }

    /**
     * Lists the activity's window first and then, only when a dialog is on top, the dialog's under
     * a marker line; the focus comes from the top window, so while a dialog shows the star can
     * appear only in its part.
     */
    private static void print(String label, TvHarness tv) {
        View screen = tv.activity.getWindow().getDecorView();
        View top = tv.top();
        View focus = top.findFocus();
        System.out.println("--- after " + label + (tv.activity.isFinishing() ? "  (the app left)" : ""));
        List<String> lines = new ArrayList<>();
        walk(screen, focus, 0, lines);
        if (top != screen) {
            lines.add("  === dialog");
            walk(top, focus, 0, lines);
        }
        lines.forEach(System.out::println);
        System.out.flush();
    }

    /**
     * A hidden view is skipped with its whole subtree; a view is listed when it shows text or
     * holds focus, indented two spaces per level, so a focused view without text still gets its
     * star.
     */
    private static void walk(View v, View focus, int depth, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add((v == focus ? "* " : "  ") + "  ".repeat(depth) + "[" + describe(v) + "] " + ((TextView) v).getText());
        } else if (v == focus) {
            out.add("* " + "  ".repeat(depth) + "[" + describe(v) + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), focus, depth + 1, out);
        }
    }

    private static String describe(View v) {
        String id = "";
        // Views without an id, or with one that has no resource entry (getResourceEntryName then
        // throws NotFoundException), show only their class name.
        if (v.getId() != View.NO_ID) {
            try {
                id = " " + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        return v.getClass().getSimpleName() + id;
    }
}
