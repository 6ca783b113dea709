/*
 * Defines the app's shared vector icons as constants, each an Icon built from path strings on the
 * 24-unit grid that IconDrawable scales to its bounds. Most icons are outlines: a list of (path,
 * stroke width) pairs, with the width in grid units, so a 2.0 width inside a 48-pixel bound draws
 * 4 pixels wide. Play and pause instead pass an empty stroke list and a fill path, so they draw as
 * solid shapes. The constants are shared instances and hold no state.
 */
package app.tv.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class Icons {

    public static final Icon home = new Icon(CollectionsKt.listOf(new Pair("M4 11L12 4L20 11V20H14V14H10V20H4Z", 2.0f)));
    public static final Icon filmStrip = new Icon(CollectionsKt.listOf(new Pair("M4 4H20V20H4ZM8 4V20M16 4V20M4 8H8M4 12H8M4 16H8M16 8H20M16 12H20M16 16H20", 2.0f)));
    public static final Icon inbox = new Icon(CollectionsKt.listOf(new Pair("M3 7H21V18H3ZM8 3L12 7L16 3M8 21H16", 2.0f)));
    public static final Icon download = new Icon(CollectionsKt.listOf(new Pair("M12 4V15M7 10L12 15L17 10M5 20H19", 2.0f)));
    public static final Icon search = new Icon(CollectionsKt.listOf(new Pair("M10.5 4A6.5 6.5 0 1 1 10.5 17A6.5 6.5 0 1 1 10.5 4ZM15.5 15.5L20 20", 2.0f)));
    public static final Icon compass = new Icon(CollectionsKt.listOf(new Pair("M12 3A9 9 0 1 1 12 21A9 9 0 1 1 12 3ZM15.5 8.5L13.4 13.4L8.5 15.5L10.6 10.6Z", 2.0f)));
    /**
     * An empty stroke list means the draw loop paints nothing for strokes; only the fill path is
     * painted.
     */
    public static final Icon play = new Icon(CollectionsKt.emptyList(), "M7 4L20 12L7 20Z");
    public static final Icon pause = new Icon(CollectionsKt.emptyList(), "M6 4H10V20H6ZM14 4H18V20H14Z");
    public static final Icon chevronDown = new Icon(CollectionsKt.listOf(new Pair("M5 9L12 16L19 9", 2.0f)));
    /**
     * Uses a 3.0 width, heavier than the 2.0 of the other outlines, so this mark draws thicker at
     * the same size.
     */
    public static final Icon check = new Icon(CollectionsKt.listOf(new Pair("M4 12L10 18L20 6", 3.0f)));
    public static final Icon replay = new Icon(CollectionsKt.listOf(new Pair("M4 4V10H10M5 15A8 8 0 1 0 6 8L4 10", 2.0f)));
    /**
     * Two strokes in one icon are drawn in list order, each with its own width; the second path
     * here uses 1.6, thinner than the first.
     */
    public static final Icon minus = new Icon(CollectionsKt.listOf(new Pair[]{new Pair("M4 4V10H10M5 15A8 8 0 1 0 6 8L4 10", 2.0f), new Pair("M10.5 11V17M13.5 11H16V17H13.5Z", 1.6f)}));
    public static final Icon plus = new Icon(CollectionsKt.listOf(new Pair[]{new Pair("M20 4V10H14M19 15A8 8 0 1 1 18 8L20 10", 2.0f), new Pair("M8 11V17M11 11H13.5V17H11Z", 1.6f)}));
    public static final Icon folder = new Icon(CollectionsKt.listOf(new Pair("M3 6H21V18H3ZM7 10V14M17 10V14", 2.0f)));
    public static final Icon chat = new Icon(CollectionsKt.listOf(new Pair("M4 5H20V16H11L6 20V16H4ZM8 9V12M11 8V13M14 9.5V11.5M17 9V12", 2.0f)));
    public static final Icon image = new Icon(CollectionsKt.listOf(new Pair("M3 5H21V19H3ZM10.5 10H7.5V14H10.5M16.5 10H13.5V14H16.5", 2.0f)));
    public static final Icon brightness = new Icon(CollectionsKt.listOf(new Pair("M12 9A3 3 0 1 1 12 15A3 3 0 1 1 12 9M12 2V5M12 19V22M2 12H5M19 12H22M5 5L7 7M17 17L19 19M5 19L7 17M17 7L19 5", 2.0f)));
    public static final Icon skipForward = new Icon(CollectionsKt.listOf(new Pair("M5 5L15 12L5 19ZM19 5V19", 2.0f)));
    public static final Icon bell = new Icon(CollectionsKt.listOf(new Pair("M9 3H15V13H9ZM5 11A7 7 0 0 0 19 11M12 18V21M8 21H16", 2.0f)));
}
