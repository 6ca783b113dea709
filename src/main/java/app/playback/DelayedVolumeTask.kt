/*
 * Waits 600 ms, passes the delay in milliseconds to the player, waits 500 ms, then clears
 * seekTarget.
 */
package app.playback

import kotlinx.coroutines.delay

class DelayedVolumeTask(
    private val owner: PlayerOverlay,
    private val delaySeconds: Double,
) {
    suspend operator fun invoke() {
        // A delaySeconds of 1.5 is passed as 1500.
        delay(600); owner.playback.controller.seekTo((delaySeconds * 1000).toLong()); delay(500); owner.seekTarget = null
    }
}
