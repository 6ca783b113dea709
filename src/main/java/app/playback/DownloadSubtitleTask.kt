/*
 * Fetches subtitles for one chosen search result and closes the dialog on success; on failure, the
 * error text goes into the status view and is also passed to showMessage.
 */
package app.playback

import android.widget.TextView
import app.tv.ui.PanelDialog
import com.talvorix.braindance.tv.data.OsResult

class DownloadSubtitleTask(
    private val owner: PlayerOverlay,
    private val osResult: OsResult,
    private val dialog: PanelDialog,
    private val statusView: TextView,
) {
    suspend operator fun invoke() {
        try {
            owner.playback.downloadSub(osResult)
            // The dialog is dismissed only after the fetch returns, so it stays open on failure.
            dialog.dismiss()
        } catch (e: Exception) {
            statusView.text = e.message ?: "Couldn't download."
            // Reading the text back from the view means both places show the same message.
            owner.showMessage(statusView.text.toString(), true)
        }
    }
}
