/*
 * Holds fixed option lists for the player. Each entry pairs a stored value with the label shown to
 * the user, and the list order is the display order. Each list is built once in a static
 * initializer and shared by every caller.
 */
package app.playback;

import java.util.List;

public abstract class PlayerOptions {

    /**
     * Aspect choices as (value, label). The ratio entries use the ratio itself as the label, while
     * "fill" is shown as "Fill the screen".
     */
    public static final List aspectOptions =
            U1.j_2.N(new T1.g_2[]{
                    new T1.g_2("original", "Original"),
                    new T1.g_2("16:9", "16:9"),
                    new T1.g_2("4:3", "4:3"),
                    new T1.g_2("fill", "Fill the screen")
            });

    /** Subtitle text colour options — (value, label, ARGB). */
    public static final List colorOptions =
            U1.j_2.N(new T1.l_2[]{
                    new T1.l_2("white", "White", -1),
                    new T1.l_2("yellow", "Yellow", -7859),
                    new T1.l_2("ice", "Ice", -4202241),
                    new T1.l_2("blue", "Blue", -10576897),
                    new T1.l_2("pink", "Pink", -36943)
            });

    /** Subtitle font families — (value, label). */
    public static final List fontOptions =
            U1.j_2.N(new T1.g_2[]{
                    new T1.g_2("saira", "bd"),
                    new T1.g_2("sans", "Plain"),
                    new T1.g_2("serif", "Serif"),
                    new T1.g_2("mono", "Mono"),
                    new T1.g_2("cond", "Narrow")
            });

    /** Text-edge rendering effects — (value, label). */
    public static final List edgeOptions =
            U1.j_2.N(new T1.g_2[]{
                    new T1.g_2("outline", "Outline"),
                    new T1.g_2("shadow", "Shadow"),
                    new T1.g_2("box", "Box")
            });
}
