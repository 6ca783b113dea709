/*
 * The player screen, full screen (the rail hidden). The video surface sits in the picture shape
 * chosen (pref "shape"), subtitles are drawn over it in the look the subtitle dialog sets, and the
 * controls (quality header and title, seek bar, control row) show on any key and hide after five
 * seconds of playing without one. A spinner shows while loading, an error panel when playback
 * stops for good, and the up-next popup counts down at the end of an episode. playback drives it
 * all: each of its state writes re-syncs the views (OverlayAction mode 6), and a tick every
 * 250 ms moves the seek bar and the subtitles. Leaving the screen pauses and reports progress;
 * disposing it releases the player and the box's stream session.
 */
package app.playback

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.tv.ui.AppFonts
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.collections.ElementMapper
import app.remote.MediaFormat
import app.tv.ui.BaseScreen
import app.tv.ui.FlowLayout
import app.tv.ui.FontDecoderBase
import app.tv.ui.Icon
import app.tv.ui.IconDrawable
import app.tv.ui.Icons
import app.tv.ui.PanelDialog
import app.tv.ui.SegmentedRingDrawable
import com.talvorix.braindance.tv.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class PlayerOverlay(
    activity: MainActivity,
    val fileId: String,
    val itemId: String,
    val startOver: Boolean,
) : BaseScreen(activity) {
    @JvmField val host: MainActivity = activity
    @JvmField val context: Context = activity
    @JvmField val playback = PlaybackController(activity.app, activity, scope)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** The UI tick: seek bar, play icon, subtitles, auto-hide; PostFocusRunnable(this, 1) posts it again. */
    @JvmField val progressTask = Runnable {
        updateSeekBar()
        playIconView.visibility = if (!playback.playing && !playback.waiting && playback.error == null) View.VISIBLE else View.GONE
        refreshSubtitles()
        if (controlsLayer.visibility == View.VISIBLE && playback.playing && !dialogOpen && SystemClock.uptimeMillis() - lastActivity > 5000) {
            controlsLayer.visibility = View.INVISIBLE
        }
        mainHandler.postDelayed(PostFocusRunnable(this, 1), 250)
    }

    @JvmField var dialogOpen = false
    @JvmField var previewShown = false
    /** The subtitle text last drawn; "" or "-" forces the next refresh to redraw. */
    @JvmField var lastSubtitleText = ""
    /** The file whose subtitle offset subOffset holds. */
    var lastSubtitleKey: String? = null
    @JvmField var subOffset = 0.0
    var shapeMode: String = activity.app.prefs.getString("shape", "original")
    /** Where a run of seek steps will land, until the player has been moved there. */
    var seekTarget: Double? = null
    /** The up-next countdown. */
    var upNextJob: Job? = null
    private var seekJob: Job? = null
    private var lastActivity = 0L

    @JvmField val root = FrameLayout(activity).apply { setBackgroundColor(Color.BLACK) }
    private val videoView = SurfaceView(activity)
    private val subtitleView = OutlinedTextView(activity).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    val playIcon = IconDrawable(Icons.play, -1)
    private val playIconView = ImageView(activity).apply { setImageDrawable(playIcon) }
    val loadingView = SpinnerView(activity)
    val controlsLayer = FrameLayout(activity).apply { setBackgroundColor(0x8C02050F.toInt()) }
    val headerText = FontDecoderBase.createTextView(0.12f, -8023373, 1, activity, AppFonts.mono, "", 14)
    val titleView = FontDecoderBase.createTextView(0f, -1643265, 1, activity, AppFonts.condBold, "", 34)
    private val timeView = FontDecoderBase.createTextView(0f, -1643265, 1, activity, AppFonts.mono, "0:00", 14)
    private val durationView = FontDecoderBase.createTextView(0f, -8023373, 1, activity, AppFonts.mono, "", 14)
    val seekBar = SeekBarContainer(activity)
    @JvmField val defaultFocusView: View = seekBar
    /** The transport buttons: play (tagged "play"), back and forward ten seconds. */
    @JvmField val buttonRow = LinearLayout(activity).apply { gravity = Gravity.CENTER_VERTICAL }
    val shapeRow = optionButton(currentShapeLabel().uppercase(Locale.ROOT), Icons.filmStrip, 2)
    val nextEpisodeRow = optionButton("Next episode", Icons.skipForward, 3)
    /** The control row under the seek bar: the transport buttons, then the options. */
    val controlsRow = LinearLayout(activity).apply { gravity = Gravity.CENTER_VERTICAL }
    /** The middle of the bottom bar, where focus returns to the play button. */
    @JvmField val mid: View = controlsRow
    val backHint = FontDecoderBase.createTextView(0f, -1643265, 0, activity, AppFonts.saira, "", 18)
    val backPanel = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        visibility = View.GONE
    }
    private val popupTitle = FontDecoderBase.createTextView(0f, -1643265, 1, activity, AppFonts.sairaSemi, "", 18)
    val popupSubtitle = FontDecoderBase.createTextView(0.12f, -8023373, 1, activity, AppFonts.mono, "", 13)
    val popupLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
    }

    init {
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        playback.player.setVideoSurfaceView(videoView)
        root.addView(videoView, FrameLayout.LayoutParams(match, match, Gravity.CENTER))
        root.addView(subtitleView, FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = dp(64) })
        root.addView(playIconView, FrameLayout.LayoutParams(dp(96), dp(96), Gravity.CENTER))
        root.addView(loadingView, FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER))

        val header = FontDecoderBase.createVerticalLinear(activity, headerText, titleView).apply { setPadding(dp(54), dp(40), dp(54), 0) }
        controlsLayer.addView(header, FrameLayout.LayoutParams(match, wrap, Gravity.TOP))
        buttonRow.addView(iconButton(Icons.play, "play") { playback.togglePlay() })
        buttonRow.addView(iconButton(Icons.minus, null, OverlayAction(this, 0)), gap())
        buttonRow.addView(iconButton(Icons.plus, null, OverlayAction(this, 1)), gap())
        controlsRow.addView(buttonRow)
        controlsRow.addView(View(activity), LinearLayout.LayoutParams(0, 1, 1f))
        controlsRow.addView(shapeRow, gap())
        controlsRow.addView(nextEpisodeRow, gap())
        controlsRow.addView(optionButton("Voice", Icons.chat, 4), gap())
        controlsRow.addView(optionButton("Subtitles", Icons.image, 5), gap())
        seekBar.setOnKeyListener(KeyHandler(this, 0))
        val seekRow = LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(timeView)
            addView(seekBar, LinearLayout.LayoutParams(0, dp(24), 1f).apply { leftMargin = dp(16); rightMargin = dp(16) })
            addView(durationView)
        }
        val bottom = FontDecoderBase.createVerticalLinear(activity, seekRow).apply { setPadding(dp(54), 0, dp(54), dp(40)) }
        bottom.addView(controlsRow, LinearLayout.LayoutParams(match, wrap).apply { topMargin = dp(20) })
        controlsLayer.addView(bottom, FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM))
        root.addView(controlsLayer, FrameLayout.LayoutParams(match, match))

        backPanel.background = SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 1f * AppFonts.density, -16314326, -16050120, 16)
        backPanel.setPadding(dp(32), dp(24), dp(32), dp(24))
        backPanel.addView(backHint)
        backPanel.addView(FontDecoderBase.createTextView(0f, -8023373, 1, activity, AppFonts.mono, "Press back to leave the player.", 13), LinearLayout.LayoutParams(wrap, wrap).apply { topMargin = dp(14) })
        root.addView(backPanel, FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER))

        popupLayout.background = SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 1f * AppFonts.density, -16314326, -15582577, 16)
        popupLayout.setPadding(dp(22), dp(16), dp(22), dp(16))
        popupLayout.addView(popupSubtitle)
        popupLayout.addView(popupTitle, LinearLayout.LayoutParams(wrap, wrap).apply { topMargin = dp(6) })
        root.addView(popupLayout, FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM or Gravity.END).apply { setMargins(0, 0, dp(54), dp(150)) })
        root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyResizeMode() }

        val sync = OverlayAction(this, 6)
        playback.onChange = { sync(); applyResizeMode() }
        playback.onToast = ::showMessage
        playback.onEnded = {
            val next = playback.findNextEpisode()
            if (next != null) {
                popupTitle.text = "S${next.season} E${next.episode} \u00b7 ${next.title ?: ""}"
                popupLayout.visibility = View.VISIBLE
                upNextJob?.cancel()
                upNextJob = scope.launch { UpNextCountdown(this@PlayerOverlay)() }
            }
        }
        sync()
        markActivity()
        scope.launch { InitPlayerState(this@PlayerOverlay)() }
    }

    override fun getContentView(): View = root

    override fun getHeaderView(): View = defaultFocusView

    /** Full screen: MainActivity hides the rail. */
    override fun consumeBack(): Boolean = true

    override fun onResume() {
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.post(progressTask)
        markActivity()
    }

    /** Pausing a playing player reports progress through its listener; otherwise it is reported here. */
    override fun onPause() {
        mainHandler.removeCallbacksAndMessages(null)
        if (playback.player.isPlaying) playback.player.pause() else playback.reportProgress(true)
    }

    override fun dispose() {
        mainHandler.removeCallbacksAndMessages(null)
        playback.release()
        super.dispose()
    }

    /** Hidden controls come back on any key but back, which that key then only does. */
    override fun onKey(e: KeyEvent): Boolean {
        if (e.action != KeyEvent.ACTION_DOWN || e.keyCode == KeyEvent.KEYCODE_BACK) return false
        val hidden = controlsLayer.visibility != View.VISIBLE
        markActivity()
        if (hidden) defaultFocusView.requestFocus()
        return hidden
    }

    /** Back first hides the controls; with them hidden, or after an error, it leaves. */
    override fun onBack(): Boolean {
        if (controlsLayer.visibility != View.VISIBLE || playback.error != null) return false
        controlsLayer.visibility = View.INVISIBLE
        return true
    }

    /** Shows the controls and restarts the five seconds after which they hide. */
    fun markActivity() {
        lastActivity = SystemClock.uptimeMillis()
        controlsLayer.visibility = View.VISIBLE
    }

    /** Shows a section of the controls; "seek" (the seek bar and the control row) is the one there is. */
    fun showSection(section: String) {
        if (section == "seek") markActivity()
    }

    /** Moves the seek target by delta seconds; the player follows 600 ms after the last step. */
    fun seekBy(delta: Double) {
        val base = seekTarget ?: (playback.player.currentPosition / 1000.0)
        val target = (base + delta).coerceIn(0.0, if (playback.duration > 0) playback.duration else Double.MAX_VALUE)
        seekTarget = target
        seekJob?.cancel()
        seekJob = scope.launch { DelayedSeekTask(this@PlayerOverlay, target)() }
        markActivity()
        updateSeekBar()
    }

    private fun updateSeekBar() {
        val pos = seekTarget ?: (playback.player.currentPosition / 1000.0)
        seekBar.progress = MediaFormat.progressFraction(pos, playback.duration)
        seekBar.seekBar.setPlayed(seekBar.progress)
        seekBar.seekBar.setLoaded(MediaFormat.progressFraction(playback.progress, playback.duration))
        seekBar.updateThumbPosition()
        timeView.text = MediaFormat.formatDuration(pos)
        durationView.text = if (playback.duration > 0) MediaFormat.formatDuration(playback.duration) else ""
    }

    /**
     * Draws the cues active at the position less the offset, and loads the block of text cues
     * around it when it is not loaded yet. While the look preview shows, only the loading runs.
     */
    fun refreshSubtitles() {
        val session = playback.subtitleLoader
        val t = playback.player.currentPosition / 1000.0 - subOffset
        if (session.subItem?.kind == "text" && !session.loaded && session.loadedBlocks.none { t >= it.first && t < it.second }) {
            session.loadCueAt(t.coerceAtLeast(0.0))
        }
        if (previewShown) return
        val text = if (session.subItem == null) "" else session.cues.filter { t >= it.start && t < it.end }.map(ElementMapper(3)).joinToString("\n")
        if (text == lastSubtitleText) return
        lastSubtitleText = text
        applySubtitleStyle()
        subtitleView.text = styled(text)
        subtitleView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** While a dialog is open, shows sample text in the current subtitle look. */
    fun showSubtitlePreview() {
        if (!dialogOpen) return
        previewShown = true
        applySubtitleStyle()
        subtitleView.text = "Subtitles look like this."
        subtitleView.visibility = View.VISIBLE
    }

    /** Stores a yes/no player setting under its key and redraws the subtitles with it. */
    fun applySetting(key: String, enabled: Boolean) {
        activity.app.prefs.putString(key, enabled.toString())
        lastSubtitleText = ""
        refreshSubtitles()
    }

    /** A panel dialog whose closing hands control back to the overlay. */
    fun createOptionDialog(title: String, maxWidthDp: Int): PanelDialog {
        val dialog = PanelDialog(activity, title, maxWidthDp)
        dialog.setOnDismissListener(DismissCallback(this))
        dialogOpen = true
        return dialog
    }

    fun currentShapeLabel(): String =
        (PlayerOptions.aspectOptions.firstOrNull { it.first == shapeMode } ?: PlayerOptions.aspectOptions[0]).second

    /** Sizes the video in the screen: the video's own shape, 16:9 or 4:3 inside it, or "fill" stretched over it. */
    fun applyResizeMode() {
        val w = root.width
        val h = root.height
        if (w == 0 || h == 0) return
        val ratio = when (shapeMode) {
            "16:9" -> 16.0 / 9
            "4:3" -> 4.0 / 3
            "fill" -> 0.0
            else -> playback.videoW.toDouble() / playback.videoH
        }
        val lp = videoView.layoutParams as FrameLayout.LayoutParams
        val (vw, vh) = when {
            ratio <= 0 -> w to h
            w.toDouble() / h > ratio -> (h * ratio).toInt() to h
            else -> w to (w / ratio).toInt()
        }
        if (lp.width != vw || lp.height != vh) {
            lp.width = vw
            lp.height = vh
            videoView.layoutParams = lp
        }
    }

    private fun applySubtitleStyle() {
        val prefs = activity.app.prefs
        val color = prefs.getString("sub-color", "white")
        subtitleView.setTextColor(PlayerOptions.colorOptions.firstOrNull { it.first == color }?.third ?: -1)
        subtitleView.typeface = when (prefs.getString("sub-font", "saira")) {
            "sans" -> Typeface.SANS_SERIF
            "serif" -> Typeface.SERIF
            "mono" -> AppFonts.mono
            "cond" -> AppFonts.condBold
            else -> AppFonts.saira
        }
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * subScale(this) * AppFonts.density)
        val edge = prefs.getString("sub-edge", "outline")
        subtitleView.outlineWidth = if (edge == "outline") 4 * AppFonts.density else 0f
        subtitleView.setShadowLayer(if (edge == "shadow") 6 * AppFonts.density else 0f, 0f, 2 * AppFonts.density, Color.BLACK)
        subtitleView.setBackgroundColor(if (edge == "box") 0xB3000000.toInt() else 0)
        subtitleView.setPadding(dp(10), dp(4), dp(10), dp(4))
    }

    /** Cue text with its <i> and <b> spans; other tags are dropped. */
    private fun styled(text: String): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        val italic = Ref.IntRef()
        val bold = Ref.IntRef()
        var last = 0
        for (m in TAG.findAll(text)) {
            SubtitleParser.appendStyledText(sb, italic, bold, text.substring(last, m.range.first))
            val step = if (m.groupValues[1].isEmpty()) 1 else -1
            when (m.groupValues[2].lowercase()) {
                "i" -> italic.element += step
                "b" -> bold.element += step
            }
            last = m.range.last + 1
        }
        SubtitleParser.appendStyledText(sb, italic, bold, text.substring(last))
        return sb
    }

    private fun dp(v: Int): Int = FontDecoderBase.dpToPx(v)

    private fun gap() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { leftMargin = dp(12) }

    /** A round icon button; its action also marks activity. */
    private fun iconButton(icon: Icon, tag: String?, action: () -> Unit) = FrameLayout(activity).apply {
        this.tag = tag
        isFocusable = true
        isClickable = true
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), SegmentedRingDrawable(FontDecoderBase.getPillRadius(), -15582577, 2f * AppFonts.density, -15582577, true))
            addState(intArrayOf(), SegmentedRingDrawable(FontDecoderBase.getPillRadius(), 1f * AppFonts.density, 0x66000000, -15522214, 16))
        }
        addView(ImageView(activity).apply { setImageDrawable(IconDrawable(icon, -1)) }, FrameLayout.LayoutParams(dp(26), dp(26), Gravity.CENTER))
        minimumWidth = dp(56)
        minimumHeight = dp(56)
        setOnClickListener(ClickHandler(action, 0, this@PlayerOverlay))
        onFocusChangeListener = FocusAnimator(0, this@PlayerOverlay)
    }

    /** A labelled control button running OverlayAction's mode; its last child is the label. */
    private fun optionButton(label: String, icon: Icon, mode: Int) =
        FontDecoderBase.createOptionRow(activity, label, icon, false, true, -1643265, null, 0).apply {
            setOnClickListener(ClickHandler(OverlayAction(this@PlayerOverlay, mode), 0, this@PlayerOverlay))
            onFocusChangeListener = FocusAnimator(1, this@PlayerOverlay)
        }

    companion object {
        private val TAG = Regex("<(/?)([a-zA-Z]+)[^>]*>")

        /** Subtitle size as a factor of the normal size, pref "sub-scale". */
        private fun subScale(o: PlayerOverlay): Float = o.activity.app.prefs.getString("sub-scale", "1.0").toFloatOrNull() ?: 1f

        /** Moves this file's subtitle timing by delta seconds (pref "sub-offset-<file id>") and shows it on label. */
        @JvmStatic
        fun adjustSubOffset(delta: Double, label: TextView, o: PlayerOverlay) {
            val f = o.playback.file ?: return
            o.subOffset = Math.round((o.subOffset + delta) * 10) / 10.0
            o.activity.app.prefs.putString("sub-offset-${f.id}", o.subOffset.toString())
            label.text = String.format(Locale.US, "%+.1f s", o.subOffset)
            o.lastSubtitleText = ""
            o.refreshSubtitles()
        }

        /** Makes the subtitles larger or smaller by delta (50% to 200%) and shows the size on label. */
        @JvmStatic
        fun adjustSubScale(o: PlayerOverlay, label: TextView, delta: Float) {
            val scale = (((subScale(o) + delta) * 10).roundToInt() / 10f).coerceIn(0.5f, 2f)
            o.activity.app.prefs.putString("sub-scale", scale.toString())
            showSubScale(label, o)
            o.lastSubtitleText = ""
            o.refreshSubtitles()
            o.showSubtitlePreview()
        }

        @JvmStatic
        fun showSubScale(label: TextView, o: PlayerOverlay) {
            label.text = "${(subScale(o) * 100).roundToInt()}%"
        }

        /** Adds a titled group of options for one pref to the dialog. */
        @JvmStatic
        fun populateDialog(dialog: PanelDialog, o: PlayerOverlay, title: String, prefKey: String, default: String, items: List<Triple<String, String, Int?>>) {
            dialog.addSection(title)
            val flow = FlowLayout(o.activity)
            FontDecoderBase.addViewWithParams(dialog.body, flow, FontDecoderBase.createMarginParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0, 252))
            fillOptionList(flow, o, prefKey, default, ArrayList(items))
        }

        /** (Re)fills a group with one button per option, tagged "prefKey:value"; the stored one is checked. */
        @JvmStatic
        fun fillOptionList(flow: FlowLayout, o: PlayerOverlay, prefKey: String, default: String, items: ArrayList<Triple<String, String, Int?>>) {
            flow.removeAllViews()
            val current = o.activity.app.prefs.getString(prefKey, default)
            for ((value, label, color) in items) {
                val button = FontDecoderBase.createToggleRow(o.activity, label, value == current, color, FocusTagAction(o, prefKey, value, flow, default, items))
                button.tag = "$prefKey:$value"
                flow.addView(button)
            }
        }

        /** Seconds per seek step: 10, then 30 and 60 as the key is held. */
        @JvmStatic
        fun seekStep(e: KeyEvent): Double = when {
            e.repeatCount < 6 -> 10.0
            e.repeatCount < 20 -> 30.0
            else -> 60.0
        }
    }
}
