/*
 * Calls the API with the stop path for one stream id, passing a JsonObject built from an empty map.
 */
package app.playback

import kotlinx.serialization.json.JsonObject

class StopStreamRequest(
    private val owner: PlaybackController,
    private val streamId: String,
) {
    suspend operator fun invoke() {
        // Failures are ignored.
        runCatching { owner.api.post("hls/$streamId/stop", JsonObject(emptyMap())) }
    }
}
