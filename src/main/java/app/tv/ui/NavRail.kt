/*
 * The navigation rail across the top of MainActivity: one focusable tab per NavTab, with its icon
 * and name. The selected tab is drawn highlighted; choosing a tab replaces the screen stack with
 * that tab's screen.
 */
package app.tv.ui

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.talvorix.braindance.tv.MainActivity

class NavRail(private val act: MainActivity) {
    val layout = LinearLayout(act).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        clipChildren = false
        setPadding(54.dp, 24.dp, 54.dp, 12.dp)
    }
    val tabViews = LinkedHashMap<NavTab, View>()
    /** The tab of the screen on show, or null for a screen outside the rail. */
    var selected: NavTab? = null
    private var shown: NavTab? = null

    init {
        build()
    }

    /** Marks the selected tab, rebuilding the tabs when it changed; a focused tab keeps focus. */
    fun refresh() {
        if (shown == selected && tabViews.isNotEmpty()) return
        val focused = tabViews.entries.firstOrNull { it.value.hasFocus() }?.key
        build()
        focused?.let { tabViews[it]?.requestFocus() }
    }

    private fun build() {
        shown = selected
        layout.removeAllViews()
        tabViews.clear()
        for (tab in NavTab.values()) {
            val view = act.createOptionRow(tab.name, icon(tab), tab == selected, true) { open(tab) }
            tabViews[tab] = view
            layout.addViewWithParams(view, createMarginParams(end = 8.dp))
        }
    }

    private fun icon(tab: NavTab): Icon = when (tab) {
        NavTab.Home -> Icons.home
        NavTab.Films -> Icons.filmStrip
        NavTab.Shows -> Icons.inbox
        NavTab.Search -> Icons.search
        NavTab.Discover -> Icons.compass
        NavTab.Get -> Icons.download
        NavTab.Settings -> Icons.folder
    }

    private fun open(tab: NavTab) {
        act.replaceScreens(
            when (tab) {
                NavTab.Home -> HomeView(act)
                NavTab.Films -> MediaPanel(act, true)
                NavTab.Shows -> MediaPanel(act, false)
                NavTab.Search -> LibrarySearchScreen(act)
                NavTab.Discover -> DiscoverPage(act)
                NavTab.Get -> SearchScreen(act, null)
                NavTab.Settings -> SettingsPage(act)
            },
        )
    }
}
