/*
 * Asks the controller to play again from its stored position.
 */
package app.playback

class RetrySeek(private val owner: PlaybackController) {
    suspend operator fun invoke() {
        owner.requestPlay(owner.position)
    }
}
