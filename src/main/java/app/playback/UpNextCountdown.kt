/*
 * Ten one-second steps, from 10 down to 1, keep the popup up for about ten seconds. After that,
 * upNextJob is cleared and playNext is called.
 */
package app.playback

import android.view.View
import kotlinx.coroutines.delay

/** Counts down on the up-next popup, then hides it and moves on. */
class UpNextCountdown(private val owner: PlayerOverlay) {
    suspend operator fun invoke() {
        for (seconds in 10 downTo 1) {
            owner.popupSubtitle.text = "UP NEXT IN $seconds"
            delay(1_000)
        }
        owner.popupLayout.visibility = View.GONE
        owner.upNextJob = null
        owner.playback.playNext()
    }
}
