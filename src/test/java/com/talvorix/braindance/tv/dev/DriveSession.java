package com.talvorix.braindance.tv.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import box.BoxServer;
import com.talvorix.braindance.tv.MainActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a *Test: Surefire skips it; {@link Drive} runs it. Starts the stand-in box, points both box
 * addresses at it, starts MainActivity as the manifest declares it and reads keys from standard input:
 * up, down, left, right, enter, back, menu; `type TEXT` (into the focused field); `approve [CODE]` (the box's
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void driveNative() throws Exception {
        run();
    }

    private void run() throws Exception {
        BoxServer box = new BoxServer(System.getProperty("box.data", "stubs/server/box.json"), 0).start();
        System.out.println("--- box on " + box.getBaseUrl() + " (pasted-token sign-in: " + box.getDevToken() + ")");
        RuntimeEnvironment.getApplication().getSharedPreferences("bd", 0).edit()
                .putString("homeBase", box.getBaseUrl()).putString("internetBase", box.getBaseUrl()).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true); // setup() leaves the window unfocused: the view root would drop keys
        Activity activity = controller.get();
        settle(0);
        print("start", activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !activity.isFinishing(); ) {
            line = line.trim();
            if (line.equalsIgnoreCase("quit")) break;
            if (!line.isEmpty()) step(activity, box, line);
        }
        controller.pause().stop().destroy();
        box.stop();
    }

    private static void step(Activity activity, BoxServer box, String line) throws Exception {
        String word = line.split("\\s+", 2)[0].toLowerCase();
        String rest = line.length() > word.length() ? line.substring(word.length()).trim() : "";
        View decor = activity.getWindow().getDecorView();
        switch (word) {
            case "type":
                View focus = decor.findFocus();
                if (focus instanceof EditText) ((EditText) focus).append(rest);
                break;
            case "approve":
                if (rest.isEmpty() && !box.codes().isEmpty()) rest = box.codes().get(0);
                System.out.println("--- box: " + (box.approve(rest) != null ? "approved " + rest : "no code " + rest + " waits"));
                break;
            case "wait":
                settle(Long.parseLong(rest));
                break;
            case "shot":
                File f = new File(rest).getAbsoluteFile();
                Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bmp));
                f.getAbsoluteFile().getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(f)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("--- wrote " + f);
                return;
            default:
                int code = keyCode(word);
                focusNow(activity);
                long now = SystemClock.uptimeMillis();
                // Through the view root: the real input stages, so D-pad focus moves and Enter clicks.
                decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
                settle(0);
                decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
        }
        settle(0);
        focusNow(activity);
        print(line, activity);
    }

    /** Robolectric answers Activity.getCurrentFocus() only with what it is told: tell it the window's focus. */
    static void focusNow(Activity activity) {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
    }

    private static int keyCode(String key) {
        switch (key) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "enter": case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
            default:
                int c = KeyEvent.keyCodeFromString("KEYCODE_" + key.toUpperCase());
                if (c == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
                return c;
        }
    }

    /** Runs the main looper (advanced by ms) until the box's answers, which come on other threads, are in. */
    static void settle(long ms) throws InterruptedException {
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private static void print(String label, Activity activity) {
        View root = activity.getWindow().getDecorView();
        View focus = root.findFocus();
        System.out.println("--- after " + label + (activity.isFinishing() ? "  (the app left)" : ""));
        List<String> lines = new ArrayList<>();
        walk(root, focus, 0, lines);
        lines.forEach(System.out::println);
        System.out.flush();
    }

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
