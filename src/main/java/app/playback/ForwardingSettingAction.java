/*
 * Casts the first argument to String and the second to Boolean, then passes both to applySetting;
 * a null second argument fails when it is unboxed.
 */
package app.playback;

/** Forwards a named boolean setting into the player overlay. */
public final class ForwardingSettingAction implements kotlin.jvm.functions.Function2 {
    public final PlayerOverlay target;
    public ForwardingSettingAction(PlayerOverlay target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object m, Object enabled) {
        String key = (String) m;
        boolean value = (Boolean) enabled;
        target.applySetting(key, value);
        return kotlin.Unit.INSTANCE;
    }
}
