/*
 * Builds a borderless dialog whose rounded panel holds a fixed title above a scrolling column,
 * with the screen dimmed behind it. The constructor assembles the whole view tree once. Callers
 * then fill [body] with addLine and addSection, and call show, which sizes the window.
 */
package app.tv.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.tv.ui.FontDecoderBase.dpToPx

/**
 * A floating panel over a dimmed backdrop - the dialog layer the whole UI
 * shares. Plain [Dialog], no theme dependency, so every screen can open one.
 * The small stuff everything would otherwise rebuild in its own dialog lives
 * here: [addLine] and [addSection].
 */
class PanelDialog @JvmOverloads constructor(
    ctx: Context,
    title: String,
    val maxWidth: Int = 620,
) : Dialog(ctx) {

    /** The body is always one vertical column - call-sites add lines to it. */
    val body: LinearLayout = ctx.createVerticalLinear().apply {
        // The padding sits on the body inside the ScrollView, so it scrolls along with the
        // content.
        setPadding(dpToPx(24), dpToPx(18), dpToPx(24), dpToPx(22))
    }

    init {
        // This has to run before setContentView, because Android rejects window features that are
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val root = ctx.createVerticalLinear().apply {
            background = SegmentedRingDrawable(18f * AppFonts.density, 1f * AppFonts.density, 0xFF040A1C.toInt(), 0xFF13265A.toInt())
        }

        // Only the first character is uppercased, so "settings" becomes "Settings".
        root.addViewWithParams(ctx.createDefaultTextView(title.replaceFirstChar { it.uppercase() }, 24, AppFonts.condBold, 0xFFE6ECFF.toInt(), maxLines = 0).apply {
            setPadding(dpToPx(24), dpToPx(20), dpToPx(24), 0)
        }, createMarginParams(MATCH_PARENT, WRAP_CONTENT))

        // Only the body scrolls, while the title stays above it.
        root.addViewWithParams(ScrollView(ctx).apply {
            isVerticalScrollBarEnabled = false
            addView(body)
        }, createMarginParams(MATCH_PARENT, WRAP_CONTENT))

        setContentView(root)
        window?.apply {
            // A transparent window background lets the rounded panel show instead of the default
            // dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.78f)
        }
    }

    /** Copy in the panel's body face. Returns the view so callers can restyle it. */
    @JvmOverloads
    fun addLine(t: String, color: Int = 0xFF8592B3.toInt(), fontFamily: Typeface = AppFonts.saira): TextView =
        context.createDefaultTextView(t, 16, fontFamily, color, maxLines = 0).also {
            // Each line gets a 12 dp gap below it, while addSection headings get 16 dp above and 8
            // dp below.
            body.addViewWithParams(
                it,
                createMarginParams(MATCH_PARENT, WRAP_CONTENT, bottom = dpToPx(12)),
            )
        }

    /** A group heading inside the panel. */
    fun addSection(label: String) {
        body.addViewWithParams(
            context.createMonoTextView(label.uppercase(), 0xFF8592B3.toInt(), AppFonts.monoMedium, 12, 0.12f),
            createMarginParams(top = dpToPx(16), bottom = dpToPx(8)),
        )
    }

    override fun show() {
        super.show()
        // The width is set after super.show(). It is the smaller of maxWidth in dp and 90% of the
        // screen width, so a 1920 px wide screen allows at most 1728 px.
        window?.setLayout(
            minOf(dpToPx(maxWidth), (context.resources.displayMetrics.widthPixels * 0.9f).toInt()),
            WRAP_CONTENT,
        )
    }
}
