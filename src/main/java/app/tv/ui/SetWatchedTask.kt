/*
 * Marks files watched or unwatched on the box (POST watched with the file ids and the flag), then
 * reloads the details page so its buttons, badges and progress follow. A failure shows its message
 * as an error toast.
 */
package app.tv.ui

import com.talvorix.braindance.tv.data.Watched
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class SetWatchedTask(
    private val panel: MediaPanel,
    private val watched: Boolean,
    private val fileIds: ArrayList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val body = JsonObject(mapOf("ids" to JsonArray(fileIds.map { JsonPrimitive(it) }), "watched" to JsonPrimitive(watched)))
            panel.activity.app.api.post("watched", body, Watched.serializer())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return panel.showMessage(e.messageOf(), true)
        }
        DetailsLoadTask(panel).invoke(scope)
    }
}
