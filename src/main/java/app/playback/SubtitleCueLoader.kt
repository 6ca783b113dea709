/*
 * Fetches one block of WebVTT cues for the session's file near a position and parses it. When
 * blockEnd is zero or less, the parsed cues replace the session's cues and it is marked loaded.
 * Otherwise the new cues are merged in and the block's range is recorded in loadedBlocks. Comparing
 * sessionId with the session's current one drops results from a session that has since changed.
 */
package app.playback

import com.talvorix.braindance.tv.data.SubItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.floor

class SubtitleCueLoader(
                                  private val owner: SubtitleSession,
                                  private val subItem: SubItem,
                                  private val position: Double,
                                  private val sessionId: String) {
    suspend operator fun invoke() {
        try {
            // The position is floored, so 125.7 requests at=125.
            val path = "subs/${owner.fileId}/${subItem.subtitleId}.vtt?at=${floor(position).toLong()}"
            val (vtt, blockEnd) = withContext(Dispatchers.IO) { owner.repository.getText(path) }
            // A stale result returns here without touching cues. The finally block also leaves
            // running alone, because the newer session owns it.
            if (sessionId != owner.sessionId) { return }
            val parsed = SubtitleParser.parseCues(vtt)
            if (blockEnd <= 0.0) { owner.cues = parsed; owner.loaded = true; owner.loadedBlocks.clear() } else {
                // Append only cues whose start and text are not already known.
                val existingKeys = owner.cues.map { cue -> "${cue.start}|${cue.text}" }.toHashSet()
                owner.cues = (owner.cues + parsed.filter { candidate -> "${candidate.start}|${candidate.text}" !in existingKeys }).sortedBy { cue -> cue.start }
                // The block start is rounded down to a multiple of 300, so 725 gives 600.
                val blockStart = floor(position / 300) * 300
                owner.loadedBlocks.add(blockStart to blockEnd)
            }
        } catch (e: Exception) {
            if (sessionId == owner.sessionId) { owner.subItem = null; owner.onError(e.message ?: "couldn't load") }
        } finally {
            if (sessionId == owner.sessionId) { owner.running = false }
        }
    }

    /** Starts this task in scope; Java callers use it. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
