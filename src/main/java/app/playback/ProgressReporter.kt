/*
 * Sends one progress update per call to progress/<file id>: a JSON body with the given position
 * and the file's duration.
 */
package app.playback

import com.talvorix.braindance.tv.data.FileView
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Posts the playback position for a file; failures are ignored.
class ProgressReporter(
    private val playback: PlaybackController,
    private val f: FileView,
    private val pos: Double,
) {
    suspend operator fun invoke() {
        // runCatching discards both the result and any exception, so a failed post neither throws
        // nor retries.
        runCatching {
            playback.api.post("progress/${f.id}", buildJsonObject {
                put("pos", pos)
                put("dur", f.dur)
            })
        }
    }
}
