/*
 * Focus search listeners, chosen by kind. Kind 21 is MainActivity's root: it moves focus between
 * the nav rail and the screen content.
 */
package widget

import android.view.FocusFinder
import android.view.View
import androidx.leanback.widget.BrowseFrameLayout
import com.talvorix.braindance.tv.MainActivity

class FocusListener(private val kind: Int, private val owner: Any) : BrowseFrameLayout.OnFocusSearchListener {
    override fun onFocusSearch(focused: View?, direction: Int): View? = when (kind) {
        21 -> railFocus(owner as MainActivity, focused, direction)
        else -> null
    }

    /**
     * Down from the rail goes to the content view that last had focus, or else the screen's header
     * view; left and right stay in the rail; up from the content top goes to the selected tab.
     * Null leaves the search to the platform.
     */
    private fun railFocus(activity: MainActivity, focused: View?, direction: Int): View? {
        val rail = activity.rail
        if (focused == null || rail.layout.visibility != View.VISIBLE) return null
        val selectedTab = rail.tabViews[rail.selected] ?: rail.tabViews.values.firstOrNull()
        if (MainActivity.isDescendantOf(focused, rail.layout)) {
            return when (direction) {
                View.FOCUS_DOWN -> activity.pendingFocus?.takeIf {
                    it.isAttachedToWindow && it.isShown && MainActivity.isDescendantOf(it, activity.content)
                } ?: activity.currentScreen()?.getHeaderView()
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    FocusFinder.getInstance().findNextFocus(rail.layout, focused, direction) ?: focused
                else -> null
            }
        }
        if (direction == View.FOCUS_UP) {
            val next = FocusFinder.getInstance().findNextFocus(activity.root, focused, direction)
            if (next == null || MainActivity.isDescendantOf(next, rail.layout)) return selectedTab
        }
        return null
    }
}
