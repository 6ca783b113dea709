/*
 * Click on one OpenSubtitles search result (kind 1, the only kind): says that the subtitle is being
 * fetched, then downloads it, refreshes the overlay's subtitle list and selects it
 * (DownloadSubtitleTask), in the overlay's scope.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import app.playback.DownloadSubtitleTask
import app.playback.PlayerOverlay
import app.tv.ui.PanelDialog
import com.talvorix.braindance.tv.data.OsResult
import kotlinx.coroutines.launch

class ResultClickListener(
    private val status: TextView,
    private val overlay: PlayerOverlay,
    private val result: OsResult,
    private val dialog: PanelDialog,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        status.text = "Downloading\u2026"
        overlay.scope.launch { DownloadSubtitleTask(overlay, result, dialog, status)() }
    }
}
