/*
 * Loops every 250 ms until its coroutine is cancelled. On each pass it copies the player's
 * position and buffered position into the controller, divided by 1000, and reports progress
 * while the player is playing.
 */
package app.playback

import androidx.media3.common.Player
import kotlinx.coroutines.delay

/** Polls the media player to refresh the position readouts. */
class PositionPoller(private val owner: PlaybackController) {
    /** How often the playback position is polled from the media player. */
    private val posPollMs = 250L

    suspend operator fun invoke() {
        while (true) {
            val state = owner.player.playbackState
            // The readouts update only when the state is 2 or 3; otherwise they keep their last
            // values.
            if (state == Player.STATE_BUFFERING || state == Player.STATE_READY) {
                // For example, 83500 becomes 83.5.
                owner.position = owner.player.currentPosition / 1000.0
                owner.progress = owner.player.bufferedPosition / 1000.0
            }
            // This check runs on every tick, whatever the state was.
            if (owner.player.isPlaying) owner.reportProgress(false)
            delay(posPollMs)
        }
    }
}
