/*
 * Remembers the last focused view inside MainActivity's content in pendingFocus, so that focus
 * can come back to it from the nav rail.
 */
package main

import android.view.View
import android.view.ViewTreeObserver
import com.talvorix.braindance.tv.MainActivity

class GlobalFocusListener(private val activity: MainActivity) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (newFocus != null && MainActivity.isDescendantOf(newFocus, activity.content)) {
            activity.pendingFocus = newFocus
        }
    }
}
