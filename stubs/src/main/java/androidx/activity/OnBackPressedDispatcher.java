/*
 * Stand-in for androidx.activity.OnBackPressedDispatcher (androidx is not served): hands a back
 * press to the last added enabled callback whose owner is not destroyed, or else to the fallback
 * (the activity's own back handling, which finishes it).
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final ArrayList<LifecycleOwner> owners = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        callbacks.add(callback);
        owners.add(owner);
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            LifecycleOwner owner = owners.get(i);
            if (callbacks.get(i).isEnabled() && (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED)) {
                callbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
