/*
 * Stand-in for androidx.activity.ComponentActivity (androidx is not served): an Activity that is a
 * LifecycleOwner of the real androidx.lifecycle library, moved through its states by the
 * platform's activity callbacks, with an OnBackPressedDispatcher that gets the back presses and an
 * ActivityResultRegistry that gets the activity results.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;

/**
 * Only LifecycleOwner is implemented here, whereas androidx's ComponentActivity is also a
 * ViewModelStoreOwner and a SavedStateRegistryOwner, which this stub is not.
 */
public class ComponentActivity extends Activity implements LifecycleOwner {
    private final ActivityLifecycle lifecycle = new ActivityLifecycle(this);
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(() -> ComponentActivity.super.onBackPressed());
    private final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                lifecycle.handle(Lifecycle.Event.ON_CREATE);
            }

            @Override
            public void onActivityPostStarted(Activity activity) {
                lifecycle.handle(Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityPostResumed(Activity activity) {
                lifecycle.handle(Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void onActivityPrePaused(Activity activity) {
                lifecycle.handle(Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void onActivityPreStopped(Activity activity) {
                lifecycle.handle(Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivityPreDestroyed(Activity activity) {
                lifecycle.handle(Lifecycle.Event.ON_DESTROY);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    public final ActivityResultRegistry getActivityResultRegistry() {
        return activityResultRegistry;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The activity's lifecycle: its state, and the observers told of every event in order. */
    static final class ActivityLifecycle extends Lifecycle {
        private final LifecycleOwner owner;
        private final ArrayList<LifecycleObserver> observers = new ArrayList<>();
        private final ArrayList<LifecycleEventObserver> targets = new ArrayList<>();
        private State state = State.INITIALIZED;

        ActivityLifecycle(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            // An observer added once the lifecycle is DESTROYED is dropped here, whereas
            // androidx's LifecycleRegistry keeps it, starting it at DESTROYED and sending it no
            // events.
            if (observers.contains(observer) || state == State.DESTROYED) {
                return;
            }
            LifecycleEventObserver target = Lifecycling.lifecycleEventObserver(observer);
            observers.add(observer);
            targets.add(target);
            // A late observer is brought up to the current state, one event at a time.
            State reached = State.INITIALIZED;
            while (reached.compareTo(state) < 0 && observers.contains(observer)) {
                Event up = Event.upFrom(reached);
                target.onStateChanged(owner, up);
                reached = up.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            int index = observers.indexOf(observer);
            if (index >= 0) {
                observers.remove(index);
                targets.remove(index);
            }
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handle(Event event) {
            state = event.getTargetState();
            // Every event goes to observers in the order they were added, down events included,
            // whereas androidx's LifecycleRegistry sends ON_PAUSE, ON_STOP and ON_DESTROY to the
            // newest observer first.
            for (LifecycleEventObserver target : new ArrayList<>(targets)) {
                if (targets.contains(target)) {
                    target.onStateChanged(owner, event);
                }
            }
        }
    }
}
