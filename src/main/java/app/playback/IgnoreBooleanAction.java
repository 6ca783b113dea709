/*
 * Returns kotlin.Unit.INSTANCE for any pair of arguments and has no other effect.
 */
package app.playback;

/** Two-argument callback that ignores its arguments. */
public final class IgnoreBooleanAction implements kotlin.jvm.functions.Function2 {
    @Override
    public Object invoke(Object m, Object enabled) {
        return kotlin.Unit.INSTANCE;
    }
}
