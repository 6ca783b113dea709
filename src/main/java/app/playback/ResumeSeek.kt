/*
 * Asks the controller to play again from its stored position.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResumeSeek(private val owner: PlaybackController) {
    suspend operator fun invoke() {
        owner.requestPlay(owner.position)
    }

    /** Starts this task in scope; Java callers use it. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
