/*
 * Waits 600 ms, passes the target in milliseconds to the player, waits 500 ms, then clears
 * seekTarget.
 */
package app.playback

import kotlinx.coroutines.delay

class DelayedSeekTask(
    private val owner: PlayerOverlay,
    private val targetSeconds: Double,
) {
    suspend operator fun invoke() {
        // A targetSeconds of 1.5 is passed as 1500.
        delay(600); owner.playback.player.seekTo((targetSeconds * 1000).toLong()); delay(500); owner.seekTarget = null
    }
}
