/*
 * Asks playback to load the overlay's file and item, keeping its start-over flag.
 */
package app.playback

class InitPlayerState(private val owner: PlayerOverlay) {
    suspend operator fun invoke() {
        owner.playback.loadItem(owner.fileId, owner.itemId, owner.startOver)
    }
}
