/*
 * Button actions of the screens, chosen by kind; owner is the screen that built the button and arg
 * the value it captured. 3 opens a home card's details. 4 flips a film's watched mark and 5 shows
 * another season of a details page. 6 changes a library grid's sort, saves it per kind and
 * reloads. 7 starts voice input on the search screen. 8 signs out and goes back to pairing. 9
 * stores the server mode, redraws the choices and checks the network.
 */
package actions

import android.content.Intent
import app.tv.ui.HomeView
import app.tv.ui.LibraryLoadTask
import app.tv.ui.MediaPanel
import app.tv.ui.PairScreen
import app.tv.ui.ScreenUtils
import app.tv.ui.LibrarySearchScreen
import app.tv.ui.SetWatchedTask
import app.tv.ui.SettingsPage
import app.tv.ui.checkNetwork
import app.tv.ui.messageOf
import com.talvorix.braindance.tv.MainActivity
import com.talvorix.braindance.tv.data.Card
import com.talvorix.braindance.tv.data.FileView
import com.talvorix.braindance.tv.data.Item
import com.talvorix.braindance.tv.data.Season
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ButtonAction(private val owner: Any, private val kind: Int, private val arg: Any?) : () -> Unit {
    constructor(owner: Any, arg: String, kind: Int) : this(owner, kind, arg)

    override fun invoke() {
        when (kind) {
            3 -> ScreenUtils.openDetail(owner as HomeView, (arg as Card).id)
            4 -> {
                val panel = owner as MediaPanel
                val main = arg as FileView
                panel.scope.launch(block = SetWatchedTask(panel, !main.watched, arrayListOf(main.id)))
            }
            5 -> {
                val panel = owner as MediaPanel
                panel.selection = (arg as Season).seasonNumber
                MediaPanel.showItem(panel, panel.data as Item)
            }
            6 -> {
                val panel = owner as MediaPanel
                val sort = arg as String
                // Picking the sort already in use changes nothing.
                if (sort != panel.container) {
                    panel.container = sort
                    panel.activity.app.prefs.putString("sort-" + panel.kind, sort)
                    panel.rebuildSortList()
                    panel.scope.launch(block = LibraryLoadTask(panel))
                }
            }
            7 -> (owner as LibrarySearchScreen).voiceLauncher.launch(arg as Intent)
            8 -> {
                val activity = arg as MainActivity
                activity.app.prefs.putString("token", "")
                activity.app.prefs.putString("person", "")
                activity.app.me = null
                activity.replaceScreens(PairScreen(activity))
            }
            9 -> {
                val page = owner as SettingsPage
                page.activity.app.prefs.putString("serverMode", arg as String)
                page.refreshServers()
                page.scope.launch {
                    try {
                        page.checkNetwork()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        page.refreshStatus()
                        page.showMessage(e.messageOf(), true)
                    }
                }
            }
        }
    }
}
