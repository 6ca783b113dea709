/*
 * Stand-in for androidx.activity's Kotlin addCallback extension (androidx is not served).
 */
package androidx.activity

import androidx.lifecycle.LifecycleOwner

/** Adds a callback that runs [onBackPressed] while enabled, and returns it. */
fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit,
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    addCallback(owner, callback)
    return callback
}
