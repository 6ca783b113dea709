/*
 * Loops every 250 ms until its coroutine is cancelled. On each pass it copies the player's
 * position and progress into the controller, divided by 1000, and reports progress when j() is
 * true.
 */
package app.playback

import L.F_2
import kotlinx.coroutines.delay

/** Polls the media player to refresh the position readouts. */
class PositionPoller(private val owner: PlaybackController) {
    /** PLAYBACK: how often the playback position is polled from the media player. */
    private val posPollMs = 250L

    suspend operator fun invoke() {
        while (true) {
            val state = owner.player.J()
            // The readouts update only when J() returns 2 or 3; otherwise they keep their last
            // values.
            if (state == 2 || state == 3) {
                // For example, 83500 becomes 83.5.
                owner.playbackPosition = owner.player.C() / 1000.0
                owner.progress = run {
                    val player = owner.player
                    player.g0()
                    (if (player.M()) (if (player.i0.k == player.i0.b) F_2.Y(player.i0.q) else player.H()) else player.w()) / 1000.0
                }
            }
            // This check runs on every tick, whatever J() returned.
            if (owner.player.j()) owner.reportProgress(false)
            delay(posPollMs)
        }
    }
}
