/*
 * Loads a library grid from the box (GET library?kind=film|show&sort=...) in the panel's chosen
 * sort, fills the poster grid and the count text ("12 films"), and shows the message view when
 * the library is empty or the request failed.
 */
package app.tv.ui

import android.view.View
import android.widget.TextView
import com.talvorix.braindance.tv.data.Card
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer

class LibraryLoadTask(private val panel: MediaPanel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // In library mode kind is "films" or "shows", container the sort key, data the grid's
        // adapter, root the count text and anchor the message view.
        val message = panel.anchor as TextView
        val cards = try {
            val kind = if (panel.kind == "films") "film" else "show"
            panel.activity.app.api.get("library?kind=$kind&sort=${panel.container}", ListSerializer(Card.serializer()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.text = e.messageOf()
            message.visibility = View.VISIBLE
            return
        }
        (panel.data as CardAdapter).setItems(cards)
        (panel.root as TextView).text = "${cards.size} ${panel.kind}"
        message.text = "No ${panel.kind} in the library yet."
        message.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
    }
}
