/*
 * Loads a details page's item from the box (GET item/{id}), keeps it as the panel's data and
 * rebuilds the page from it. While one load runs, another is not started; a failure shows its
 * message as an error toast.
 */
package app.tv.ui

import com.talvorix.braindance.tv.data.Item
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class DetailsLoadTask(private val panel: MediaPanel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (panel.loading) return
        panel.loading = true
        try {
            // In details mode kind holds the item id.
            val item = panel.activity.app.api.get("item/${panel.kind}", Item.serializer())
            panel.data = item
            MediaPanel.showItem(panel, item)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            panel.showMessage(e.messageOf(), true)
        } finally {
            panel.loading = false
        }
    }
}
