/*
 * Holds fixed option lists for the player. Each entry pairs a stored value with the label shown to
 * the user, and the list order is the display order. Each list is built once in a static
 * initializer and shared by every caller.
 */
package app.playback;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

public abstract class PlayerOptions {

    /**
     * Aspect choices as (value, label). The ratio entries use the ratio itself as the label, while
     * "fill" is shown as "Fill the screen".
     */
    public static final List<Pair<String, String>> aspectOptions =
            CollectionsKt.listOf(new Pair[]{
                    new Pair("original", "Original"),
                    new Pair("16:9", "16:9"),
                    new Pair("4:3", "4:3"),
                    new Pair("fill", "Fill the screen")
            });

    /** Subtitle text colour options — (value, label, ARGB). */
    public static final List<Triple<String, String, Integer>> colorOptions =
            CollectionsKt.listOf(new Triple[]{
                    new Triple("white", "White", -1),
                    new Triple("yellow", "Yellow", -7859),
                    new Triple("ice", "Ice", -4202241),
                    new Triple("blue", "Blue", -10576897),
                    new Triple("pink", "Pink", -36943)
            });

    /** Subtitle font families — (value, label). */
    public static final List<Pair<String, String>> fontOptions =
            CollectionsKt.listOf(new Pair[]{
                    new Pair("saira", "bd"),
                    new Pair("sans", "Plain"),
                    new Pair("serif", "Serif"),
                    new Pair("mono", "Mono"),
                    new Pair("cond", "Narrow")
            });

    /** Text-edge rendering effects — (value, label). */
    public static final List<Pair<String, String>> edgeOptions =
            CollectionsKt.listOf(new Pair[]{
                    new Pair("outline", "Outline"),
                    new Pair("shadow", "Shadow"),
                    new Pair("box", "Box")
            });
}
