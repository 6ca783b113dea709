/*
 * Lifecycle observers, chosen by kind. Kind 1 pauses MainActivity's current screen when the
 * activity stops and resumes it when the activity starts again.
 */
package observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.talvorix.braindance.tv.MainActivity

class ActivityObserver(private val kind: Int, private val owner: Any) : LifecycleEventObserver {
    /** Set by a stop, so that only a start after a stop resumes (render resumes the first time). */
    private var stopped = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (kind != 1) return
        val screen = (owner as MainActivity).currentScreen() ?: return
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                stopped = true
                screen.onPause()
            }
            Lifecycle.Event.ON_START -> if (stopped) {
                stopped = false
                screen.onResume()
            }
            else -> {}
        }
    }
}
