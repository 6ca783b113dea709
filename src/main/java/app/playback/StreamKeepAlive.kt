/*
 * Every 30 seconds, while streamSession is set, calls the API with that stream's main playlist path;
 * a failed call is ignored. The loop runs until its coroutine is cancelled.
 */
package app.playback

import kotlinx.coroutines.delay

/** Periodically tells the server a stream is still being watched. */
class StreamKeepAlive(private val owner: PlaybackController) {
    /** How often the server is told a stream is still being watched. */
    private val streamKeepaliveMs = 30_000L

    suspend operator fun invoke() {
        while (true) {
            // The delay comes first, so nothing is sent during the first 30 seconds.
            delay(streamKeepaliveMs)
            owner.streamSession?.let { streamId -> runCatching { owner.api.getText("hls/$streamId/main.m3u8") } }
        }
    }
}
