/*
 * Stand-in for androidx.activity.result.ActivityResultRegistry (androidx is not served): gives
 * each registered key a request code, starts the contract's intent with it, and hands the result
 * that ComponentActivity receives for that code to the callback, parsed by the contract.
 */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;

public final class ActivityResultRegistry {
    private final Activity activity;
    private final HashMap<Integer, Entry<?, ?>> entries = new HashMap<>();
    private final HashMap<String, Integer> codes = new HashMap<>();
    private int nextCode = 0x10000;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Integer known = codes.get(key);
        int code = known != null ? known : nextCode++;
        codes.put(key, code);
        entries.put(code, new Entry<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                activity.startActivityForResult(contract.createIntent(activity, input), code);
            }

            @Override
            public void unregister() {
                codes.remove(key);
                entries.remove(code);
            }
        };
    }

    /** True when the request code belongs to a registered key. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Entry<?, ?> entry = entries.get(requestCode);
        if (entry == null) {
            return false;
        }
        entry.deliver(resultCode, data);
        return true;
    }

    private static final class Entry<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Entry(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
