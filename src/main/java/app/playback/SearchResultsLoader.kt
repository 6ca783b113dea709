/*
 * Runs the owner's subtitle search and fills the results layout with one focusable, clickable row
 * per result. A search error or "Nothing found." is written to the status view. Each row has a
 * title line and a smaller line with the release name and download count. Clicks go to a
 * ResultClickListener that holds the status view, owner, result and dialog.
 */
package app.playback

import app.tv.ui.AppFonts
import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.ResultClickListener
import app.tv.ui.FontDecoderBase
import app.tv.ui.PanelDialog
import app.tv.ui.SegmentedRingDrawable
import app.tv.ui.createMarginParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

class SearchResultsLoader(
    private val owner: PlayerOverlay,
    private val statusView: TextView,
    private val resultsLayout: LinearLayout,
    private val dialog: PanelDialog,
) {
    suspend operator fun invoke() {
        val results = try {
            owner.playback.searchSubs()
        } catch (e: Exception) {
            statusView.text = e.message ?: "Couldn't search."
            // Returning here leaves the error text in place and adds no rows.
            return
        }
        // An empty string clears any earlier status once results arrive.
        statusView.text = if (results.isEmpty()) "Nothing found." else ""
        // In the title line, a check mark is shown first when hash is true, and tags follow the
        // language name. For example, a result with hash and hearing set gives "✓ English · SDH".
        results.forEachIndexed { index, result ->
            val row = FontDecoderBase.createVerticalLinear(
                owner.activity,
                FontDecoderBase.createDefaultTextView(
                    owner.activity,
                    (if (result.hash) "✓ " else "") + result.langName + (if (result.hearing) " · SDH" else "") + (
                        if (result.ai) " · machine" else ""
                    ),
                    16,
                    AppFonts.sairaSemi,
                    0,
                    0f,
                    0,
                    56,
                ),
                FontDecoderBase.createMonoTextView(
                    0f,
                    -8023373,
                    32,
                    owner.activity,
                    AppFonts.mono,
                    result.release + " · " + result.downloads + " downloads",
                    12,
                ),
            ).apply {
                setPadding(
                    FontDecoderBase.dpToPx(10),
                    FontDecoderBase.dpToPx(10),
                    FontDecoderBase.dpToPx(10),
                    FontDecoderBase.dpToPx(10),
                )
                background = SegmentedRingDrawable(0f, 1f * AppFonts.density, -16644849, -16050120, 16)
                isFocusable = true
                isClickable = true
                setOnFocusChangeListener(FocusBackgroundListener(0))
                // The same status view and dialog are passed to every row, so a click can report
                // into the panel that holds the list.
                setOnClickListener(
                    ResultClickListener(
                        statusView,
                        owner,
                        result,
                        dialog,
                        1,
                    ),
                )
            }
            // Rows are appended in result order, with a 6 dp bottom margin between them.
            FontDecoderBase.addViewWithParams(
                resultsLayout,
                row,
                createMarginParams(MATCH_PARENT, WRAP_CONTENT, bottom = FontDecoderBase.dpToPx(6)),
            )
            // Only the first row requests focus, so focus starts on the top result.
            if (index == 0) row.requestFocus()
        }
    }

    /** Starts this task in scope; Java callers use it. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
