/*
 * Makes a single startPlayback call on the controller, passing the file and a start position
 * chosen by its watched flag.
 */
package app.playback

import com.talvorix.braindance.tv.data.FileView

// Starts playback at the saved position, or from the beginning once the file is watched.
class StartPlaybackTask(private val playback: PlaybackController, private val f: FileView) {
    suspend operator fun invoke() {
        // For example, a watched file with pos 120.0 still starts at 0.0.
        val pos = if (f.watched) 0.0 else f.pos
        playback.startPlayback(f, pos)
    }
}
