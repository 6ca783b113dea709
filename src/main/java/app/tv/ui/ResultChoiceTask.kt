/*
 * Adds a torrent search result (or a pasted magnet) to the box's downloads (POST get/add with its
 * magnet, else its ref, and the chosen folder Movies or Shows). On success it closes the save
 * dialog, says so and refreshes the downloads at once; a failure shows its message and keeps the
 * dialog open for another try.
 */
package app.tv.ui

import com.talvorix.braindance.tv.data.TResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class ResultChoiceTask(
    private val screen: SearchScreen,
    private val dialog: PanelDialog,
    private val folder: String,
    private val result: TResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val source = result.magnet?.let { "magnet" to JsonPrimitive(it) } ?: ("ref" to JsonPrimitive(result.ref))
        try {
            screen.activity.app.api.post("get/add", JsonObject(mapOf(source, "folder" to JsonPrimitive(folder))))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return screen.showMessage(e.messageOf(), true)
        }
        dialog.dismiss()
        screen.showMessage("Added to $folder", false)
        screen.refreshDownloads()
    }
}
