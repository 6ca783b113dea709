/*
 * Calls the API with the stop path for one stream id, passing w_2 built from an empty map.
 */
package app.playback

import F2.w_2

class StopStreamRequest(
    private val owner: PlaybackController,
    private val streamId: String,
) {
    suspend operator fun invoke() {
        // Failures are ignored.
        runCatching { owner.api.h("hls/$streamId/stop", w_2(emptyMap())) }
    }
}
