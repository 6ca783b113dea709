/*
 * Stand-in for Coil 2's CoilUtils: dispose cancels the request running for a view. It also holds
 * the stand-in's record of each view's running request (used on the main thread only).
 */
package coil.util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

public final class CoilUtils {
    public static final Map<View, Call> requests = new WeakHashMap<>();

    private CoilUtils() {
    }

    public static void dispose(View view) {
        Call call = requests.remove(view);
        if (call != null) {
            call.cancel();
        }
    }
}
