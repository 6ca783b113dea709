/*
 * Sends one POST to stop the HLS stream for an id; the caller never sees its result or any error.
 */
package app.playback

import kotlinx.serialization.json.JsonObject

// Posts to hls/<id>/stop with an empty json body; failures are ignored.
class HlsStopRequest(private val playback: PlaybackController, private val id: String) {
    suspend operator fun invoke() {
        runCatching {
            playback.api.post("hls/$id/stop", JsonObject(emptyMap()))
        }
    }
}
