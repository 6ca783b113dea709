/*
 * Runs one player-overlay action chosen by the mode number given at construction: a ten-second
 * seek back or forward, stepping the picture shape, playing the next episode, building the voice-language or
 * subtitle dialog, or re-syncing the overlay views with playback state. Each call reads its state
 * from screen and screen.playback, so the same instance can be invoked again and again. The
 * dialogs are filled in top-down order and shown before focus is requested, so the initial focus
 * lands on the currently selected option.
 */
package app.playback

import app.tv.ui.AppFonts
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.remote.MediaFormat
import app.tv.ui.FlowLayout
import app.tv.ui.FontDecoderBase
import app.tv.ui.IconDrawable
import app.tv.ui.Icons
import com.talvorix.braindance.tv.data.SubItem
import java.util.Locale
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

// One action per mode: seeking, cycling the picture shape, playing the next episode, the audio and subtitle dialogs, or refreshing the overlay.
class OverlayAction(val screen: PlayerOverlay, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> screen.seekBy(-10.0)
            1 -> screen.seekBy(10.0)
            2 -> {
                val list = PlayerOptions.aspectOptions
                // An unknown current shape gives -1, so the step below wraps to the first entry.
                // With four options and idx 3, (3 + 1) % 4 = 0 also wraps back to the start.
                val idx = list.indexOfFirst { it.first == screen.shapeMode }
                val next = list[(idx + 1) % list.size]
                screen.shapeMode = next.first
                // The choice is saved under "shape" before the label, message and resize are
                // updated, so it survives restarts.
                screen.activity.app.prefs.putString("shape", screen.shapeMode)
                (screen.shapeRow.getChildAt(screen.shapeRow.childCount - 1) as TextView).text = screen.currentShapeLabel().uppercase(Locale.ROOT)
                screen.showMessage("Picture: ${list.first { it.first == screen.shapeMode }.second}", false)
                screen.applyResizeMode()
                screen.markActivity()
            }
            3 -> screen.playback.playNext()
            4 -> {
                val file = screen.playback.file
                if (file != null) {
                    val dialog = screen.createOptionDialog("voice language", 620)
                    val group = FlowLayout(screen.activity)
                    var currentBtn: View? = null
                    for ((i, track) in file.audio.withIndex()) {
                        // A missing language tag becomes an empty code, which then falls through
                        // to "Unknown language".
                        val code = track.lang.orEmpty().lowercase(Locale.ROOT)
                        // Codes absent from the name table are shown uppercased, such as "xx" as
                        // "XX". An empty code or "und" gives "Unknown language".
                        val langName = MediaFormat.languageNames[code]
                            ?: code.takeIf { it.isNotEmpty() && it != "und" }?.uppercase(Locale.ROOT)
                            ?: "Unknown language"
                        // The track title is kept only when it adds something, so an "English"
                        // title on an English track is dropped.
                        val titlePart = track.title.orEmpty().takeIf { it.isNotEmpty() && !it.equals(langName, ignoreCase = true) }.orEmpty()
                        val chanPart = when {
                            // Six channels read "5.1" and eight read "7.1"; any other count above
                            // two reads like "4ch". Two or fewer, mono included, read "stereo".
                            track.channels > 2 -> when (track.channels) { 6 -> "5.1"; 8 -> "7.1"; else -> "${track.channels}ch" }
                            else -> "stereo"
                        }
                        // Empty parts are dropped before joining, giving labels like "English ·
                        // Commentary · 5.1" or "French · stereo".
                        val label = listOf(langName, titlePart, chanPart).filter { it.isNotEmpty() }.joinToString(" \u00b7 ")
                        val btn = FontDecoderBase.createToggleRow(screen.activity, label, i == screen.playback.audio, null, AudioTrackSelectAction(dialog, screen, i))
                        group.addView(btn)
                        // Only the button for the currently playing track is remembered; if no
                        // index matches, no focus is requested below.
                        if (i == screen.playback.audio) currentBtn = btn
                    }
                    FontDecoderBase.addViewWithParams(dialog.body, group, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0f, 0, 0, 0, 0, 252))
                    val hint = if (file.audio.size < 2) "This one has only one sound track." else "The language you pick is chosen first for other films and episodes too."
                    FontDecoderBase.addViewWithParams(
                        dialog.body,
                        FontDecoderBase.createTextView(0f, -8023373, 0, screen.activity, AppFonts.mono, hint, 13),
                        FontDecoderBase.createMarginParams(0, 0, 0f, 0, FontDecoderBase.dpToPx(14), 0, 0, 239)
                    )
                    dialog.show()
                    currentBtn?.requestFocus()
                }
            }
            5 -> {
                val dialog = screen.createOptionDialog("subtitles", 760)
                dialog.addSection("Subtitles")
                val subsGroup = FlowLayout(screen.activity)
                // "Off" is checked when no subtitle is active and is the default focus target; a
                // matching subtitle button replaces it below.
                var curOption = FontDecoderBase.createToggleRow(screen.activity, "Off", screen.playback.sub == null, null, SubtitleDialogAction(dialog, screen, 0)).apply { subsGroup.addView(this) }
                for (sub in screen.playback.subs) {
                    // Selection is decided by comparing subtitleId, not by object identity.
                    val btn = FontDecoderBase.createToggleRow(screen.activity, sub.label, screen.playback.sub?.subtitleId == sub.subtitleId, null, DialogActionRunner(dialog, screen, sub, 0))
                    subsGroup.addView(btn)
                    if (screen.playback.sub?.subtitleId == sub.subtitleId) curOption = btn
                }
                FontDecoderBase.addViewWithParams(dialog.body, subsGroup, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0f, 0, 0, 0, 0, 252))
                if (screen.playback.subs.isEmpty()) dialog.addLine("No English or Greek subtitles for this one yet.")
                if (screen.playback.subs.any { r: SubItem -> r.kind == "picture" }) {
                    FontDecoderBase.addViewWithParams(
                        dialog.body,
                        FontDecoderBase.createTextView(0f, -8023373, 0, screen.activity, AppFonts.mono, "Picture subtitles are drawn into the video by the box, so the look settings below don't apply to them.", 13),
                        FontDecoderBase.createMarginParams(0, 0, 0f, 0, FontDecoderBase.dpToPx(10), 0, 0, 239)
                    )
                }
                // The OpenSubtitles row appears only when a user, its opensubtitles info and a
                // true apiKey flag are all present.
                screen.activity.app.me?.opensubtitles?.takeIf { it.apiKey }?.let {
                    FontDecoderBase.addViewWithParams(
                        dialog.body,
                        FontDecoderBase.createOptionRow(screen.activity, "Find on OpenSubtitles", null, false, true, 0, SubtitleDialogAction(dialog, screen, 1), 22),
                        FontDecoderBase.createMarginParams(0, 0, 0f, 0, FontDecoderBase.dpToPx(12), 0, 0, 239)
                    )
                }
                dialog.addSection("Timing")
                val sub = screen.playback.sub
                // Timing controls are built only for text subtitles; with picture subtitles or
                // none, a hint takes their place.
                if (sub?.kind == "text") {
                    val timingRow = FontDecoderBase.createMonoTextView(0f, -2825985, 32, screen.activity, AppFonts.monoBold, "", 16).apply {
                        gravity = android.view.Gravity.CENTER
                        // Locale.US keeps a dot as the decimal separator, and %+ always prints a
                        // sign, e.g. 0.0 shows "+0.0 s" and -0.5 shows "-0.5 s".
                        text = String.format(Locale.US, "%+.1f s", screen.subOffset)
                    }
                    // The same -0.1 step is given to both the click action and a key listener on
                    // the button.
                    val minusBtn = FontDecoderBase.createToggleRow(screen.activity, "\u22120.1 s", false, null, ApplyValueAction(-0.1, timingRow, screen)).apply { setOnKeyListener(EnterKeyListener(-0.1, timingRow, screen)) }
                    // A fixed width keeps the buttons from shifting as the offset text changes
                    // length.
                    timingRow.layoutParams = FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(90), 0, 0f, 0, 0, 0, 0, 254)
                    val plusBtn = FontDecoderBase.createToggleRow(screen.activity, "+0.1 s", false, null, ApplyValueAction(0.1, timingRow, screen)).apply { setOnKeyListener(EnterKeyListener(0.1, timingRow, screen)) }
                    // Reset goes through TextAdjustAction with mode 0, the same class the size
                    // buttons use with modes 1 and 2.
                    FontDecoderBase.addViewWithDefaultParams(dialog.body, FontDecoderBase.createRowLayout(screen.activity, arrayOf(minusBtn, timingRow, plusBtn, FontDecoderBase.createToggleRow(screen.activity, "Reset", false, null, TextAdjustAction(screen, timingRow, 0))), FontDecoderBase.dpToPx(12)))
                    FontDecoderBase.addViewWithParams(
                        dialog.body,
                        FontDecoderBase.createTextView(0f, -8023373, 0, screen.activity, AppFonts.mono, "+ shows the subtitles later, \u2212 earlier. Remembered for this one.", 13),
                        FontDecoderBase.createMarginParams(0, 0, 0f, 0, FontDecoderBase.dpToPx(8), 0, 0, 239)
                    )
                } else {
                    val hint = if (sub == null) "Turn on a subtitle to adjust its timing." else "Timing works for text subtitles only; picture ones are drawn into the video by the box."
                    FontDecoderBase.addViewWithDefaultParams(dialog.body, FontDecoderBase.createTextView(0f, -8023373, 0, screen.activity, AppFonts.mono, hint, 13))
                }
                dialog.addSection("Size")
                val sizeRow = FontDecoderBase.createMonoTextView(0f, -2825985, 32, screen.activity, AppFonts.monoBold, "", 16).apply {
                    gravity = android.view.Gravity.CENTER
                    // The size label's first text comes from showSubScale rather than being set
                    // here.
                    PlayerOverlay.showSubScale(this, screen)
                }
                val smallerBtn = FontDecoderBase.createToggleRow(screen.activity, "A\u2212", false, null, TextAdjustAction(screen, sizeRow, 1))
                sizeRow.layoutParams = FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(64), 0, 0f, 0, 0, 0, 0, 254)
                FontDecoderBase.addViewWithDefaultParams(dialog.body, FontDecoderBase.createRowLayout(screen.activity, arrayOf(smallerBtn, sizeRow, FontDecoderBase.createToggleRow(screen.activity, "A+", false, null, TextAdjustAction(screen, sizeRow, 2))), FontDecoderBase.dpToPx(12)))
                // Each call adds one titled option group tied to a preference key with its
                // default; only colour options pass a third value, font and edge pass null.
                PlayerOverlay.populateDialog(dialog, screen, "Colour", "sub-color", "white", PlayerOptions.colorOptions.map { o -> Triple(o.first, o.second, o.third) })
                PlayerOverlay.populateDialog(dialog, screen, "Font", "sub-font", "saira", PlayerOptions.fontOptions.map { o -> Triple(o.first, o.second, null) })
                PlayerOverlay.populateDialog(dialog, screen, "Edge", "sub-edge", "outline", PlayerOptions.edgeOptions.map { o -> Triple(o.first, o.second, null) })
                dialog.show()
                curOption.requestFocus()
            }

            else -> {
                val f = screen.playback.file
                val item = screen.playback.item
                // The else branch re-syncs the overlay with playback state, so it can run
                // repeatedly without adding views.
                screen.headerText.text = (screen.playback.qualityLabel).uppercase(Locale.ROOT)
                screen.titleView.text = (if (item != null && f != null) {
                    var name = item.title
                    // An episode of a show gets a suffix such as "Title · S2 E5". An extra shows
                    // the file's own title, and a missing item or file leaves the title empty.
                    if (item.isShow && f.kind == "episode") name += " \u00b7 S${f.season} E${f.episode}"
                    else if (f.kind == "extra") name = f.title
                    name
                } else "").uppercase(Locale.ROOT)
                screen.playIcon.let { it.paint.color = -1; it.invalidateSelf() }
                (screen.controlsLayer.findViewWithTag<FrameLayout>("play")?.getChildAt(0) as? ImageView)?.let { iv ->
                    iv.setImageDrawable(IconDrawable(if (screen.playback.playing) Icons.pause else Icons.play, -1))
                }

                // Buffering counts only while no error is set, so the spinner and the error panel
                // never show together.
                val buffering = screen.playback.waiting && screen.playback.error == null
                screen.loadingView.visibility = if (buffering) View.VISIBLE else View.GONE
                // Focus moves to the seek bar before the controls row is hidden, so it is not left
                // on an invisible view. INVISIBLE keeps the row's layout space.
                if (buffering && screen.controlsRow.hasFocus()) screen.seekBar.requestFocus()
                screen.controlsRow.visibility = if (buffering) View.INVISIBLE else View.VISIBLE

                if (f != null) {
                    val id = f.id
                    // The per-file offset is reloaded only when the file id changes. Repeated
                    // refreshes would otherwise overwrite offsets adjusted in the dialog.
                    if (id != screen.lastSubtitleKey) {
                        screen.lastSubtitleKey = id
                        // The offset is stored as a string; a missing or unparsable value falls
                        // back to 0.0.
                        screen.subOffset = screen.activity.app.prefs.getString("sub-offset-$id", "0").toDoubleOrNull() ?: 0.0
                        // Clearing the last subtitle text makes the next cue redraw for the new
                        // file.
                        screen.lastSubtitleText = ""
                    }
                }
                val hasNext = screen.playback.findNextEpisode() != null
                screen.nextEpisodeRow.visibility = if (hasNext) View.VISIBLE else View.GONE

                val err = screen.playback.error
                screen.backPanel.visibility = if (err != null) View.VISIBLE else View.GONE
                screen.backHint.text = err ?: ""

                // With a file loaded, a pending upNextJob and no next episode, the job is cancelled
                // and the popup hidden at once.
                if (f != null && screen.upNextJob != null && screen.playback.findNextEpisode() == null) {
                    screen.upNextJob?.cancel(); screen.upNextJob = null
                    screen.popupLayout.visibility = View.GONE
                }
            }
        }
    }
}
