package com.talvorix.braindance.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import box.BoxServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * The host's part, as Robolectric plays it: the stand-in box, its home address on 127.0.0.1 and its
 * internet address under localhost, MainActivity as the manifest declares it, keys through the view root, and the screen's text.
 */
public final class TvHarness {
    public final BoxServer box = new BoxServer(System.getProperty("box.data", "stubs/server/box.json"), 0).start();
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    /** Points both addresses at the box, under two names; a non-null token is stored as if signed in before. */
    public TvHarness(String token) {
        BdApp app = (BdApp) RuntimeEnvironment.getApplication();
        app.prefs.putString("homeBase", box.getBaseUrl());
        app.prefs.putString("internetBase", box.getBaseUrl().replace("127.0.0.1", "localhost"));
        if (token != null) app.prefs.putString("token", token);
    }

    public TvHarness launch() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true); // setup() leaves the window unfocused: the view root would drop keys
        activity = controller.get();
        settle(0);
        return this;
    }

    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        box.stop();
    }

    /** The window that takes the keys: a dialog that shows, else the activity's. */
    public View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return activity.getWindow().getDecorView();
        View decor = d.getWindow().getDecorView();
        if (!decor.hasWindowFocus()) ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        return decor;
    }

    /** One key, down and up, through the view root: the real input stages move focus and click. */
    public void press(int code) throws InterruptedException {
        View decor = top();
        focusNow(activity);
        long now = SystemClock.uptimeMillis();
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        settle(0);
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
        settle(0);
    }

    /** Robolectric answers Activity.getCurrentFocus() only with what it is told: tell it the window's focus. */
    public static void focusNow(Activity activity) {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
    }

    /** Runs the main looper (advanced by ms) until the box's answers, which come on other threads, are in. */
    public static void settle(long ms) throws InterruptedException {
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** The visible texts of the screen and of a dialog over it, in drawing order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        if (top() != activity.getWindow().getDecorView()) collect(top(), out);
        return out;
    }

    public static final List<String> TABS = List.of("Home", "Films", "Shows", "Search", "Discover", "Get", "Settings");

    public static BdApp app() {
        return (BdApp) RuntimeEnvironment.getApplication();
    }

    /** Back up to the rail (Back leaves a grid), along it to the tab, and Enter. */
    public void openTab(String name) throws InterruptedException {
        for (int i = 0; i < 3 && !TABS.contains(focusedText()); i++) press(KeyEvent.KEYCODE_BACK);
        int at = TABS.indexOf(focusedText()), to = TABS.indexOf(name);
        for (; at < to; at++) press(KeyEvent.KEYCODE_DPAD_RIGHT);
        for (; at > to; at--) press(KeyEvent.KEYCODE_DPAD_LEFT);
        Assert.assertEquals(name, focusedText());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The shown text view that reads text, in the top window, or null. */
    public TextView find(String text) {
        return find(top(), text);
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Focuses the option that shows the text, in the top window, and presses OK on it: dialogs ask for
     * focus before their window is attached, which Robolectric's touch-mode default refuses.
     */
    public void choose(String text) throws InterruptedException {
        View v = find(text);
        while (!v.isFocusable()) v = (View) v.getParent();
        Assert.assertTrue(v.requestFocus());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Lets the app work, up to 5 s, until the text shows; false if it never does. */
    public boolean until(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !texts().contains(text); settle(100)) {
            if (System.currentTimeMillis() > end) return false;
        }
        return true;
    }

    public String focusedText() {
        View f = top().findFocus();
        List<String> out = new ArrayList<>();
        if (f != null) collect(f, out);
        return String.join(" ", out);
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
