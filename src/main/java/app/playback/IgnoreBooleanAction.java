/*
 * Returns T1.v_2.a for any pair of arguments and has no other effect.
 */
package app.playback;

/** Two-argument callback that ignores its arguments. */
public final class IgnoreBooleanAction implements f2.p_2 {
    @Override
    public Object c(Object m, Object enabled) {
        return T1.v_2.a;
    }
}
