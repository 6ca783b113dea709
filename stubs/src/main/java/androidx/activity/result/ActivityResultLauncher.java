/*
 * Stand-in for androidx.activity.result.ActivityResultLauncher (androidx is not served): starts
 * the registered contract's activity, or leaves the registry.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}
