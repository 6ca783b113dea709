/*
 * The app's shared UI scale and typefaces. MainActivity.onCreate fills every field before the first
 * view is built; the view builders read them and report a field that is still null by name.
 */
package app.tv.ui;

import android.graphics.Typeface;

public final class AppFonts {
    /** Pixels per "dp" of the UI: the display density times 0.75. */
    public static float density;
    public static Typeface saira;
    public static Typeface sairaMedium;
    public static Typeface sairaSemi;
    public static Typeface sairaBold;
    public static Typeface condBold;
    public static Typeface condXBold;
    public static Typeface mono;
    public static Typeface monoMedium;
    public static Typeface monoBold;

    private AppFonts() {
    }
}
