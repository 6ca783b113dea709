/*
 * Kotlin forms of FontDecoderBase's view builders, for Kotlin callers that use named or default
 * arguments: each one only forwards to the Java builder, with the defaults its mask bits stand for.
 */
package app.tv.ui

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** dp to whole pixels, as FontDecoderBase.dpToPx. */
val Int.dp: Int get() = FontDecoderBase.dpToPx(this)

/** The 14 dp corner radius. */
val smallRadius: Float get() = FontDecoderBase.getSmallRadius()

/**
 * Width and height default to -2, which is LayoutParams.WRAP_CONTENT, and the last argument is
 * always 0, where Java callers pass 248 or 247. For example, createMarginParams(top = 18.dp) wraps
 * both sides, with weight 0 and only an 18 dp top margin.
 */
fun createMarginParams(
    width: Int = -2,
    height: Int = -2,
    weight: Float = 0f,
    start: Int = 0,
    top: Int = 0,
    end: Int = 0,
    bottom: Int = 0,
): LinearLayout.LayoutParams = FontDecoderBase.createMarginParams(width, height, weight, start, top, end, bottom, 0)

fun LinearLayout.addViewWithParams(view: View, params: LinearLayout.LayoutParams) =
    FontDecoderBase.addViewWithParams(this, view, params)

/**
 * PairScreen adds codeView and statusView this way.
 */
fun LinearLayout.addViewWithDefaultParams(view: View) = FontDecoderBase.addViewWithDefaultParams(this, view)

/**
 * The spread operator hands the vararg array straight to the Java builder, so callers can list
 * views such as a header and a text view.
 */
fun Context.createVerticalLinear(vararg views: View): LinearLayout = FontDecoderBase.createVerticalLinear(this, *views)

/**
 * Because spacing follows a vararg, Kotlin accepts it only by name, as in
 * createRowLayout(startButton, tokenButton, spacing = 12.dp).
 */
fun Context.createRowLayout(vararg views: View, spacing: Int): LinearLayout =
    FontDecoderBase.createRowLayout(this, views, spacing)

/** One line in a mono face. */
fun Context.createMonoTextView(text: CharSequence, color: Int, typeface: Typeface, textSize: Int, letterSpacing: Float): TextView =
    FontDecoderBase.createMonoTextView(letterSpacing, color, 0, this, typeface, text, textSize)

/** Wrapping text. */
fun Context.createTextView(text: CharSequence, color: Int, typeface: Typeface, textSize: Int, letterSpacing: Float): TextView =
    FontDecoderBase.createTextView(letterSpacing, color, 0, this, typeface, text, textSize)

/**
 * By default the text is one line in the 0xFFE6ECFF colour with no letter spacing.
 */
fun Context.createDefaultTextView(
    text: CharSequence,
    textSize: Int,
    fontFamily: Typeface,
    color: Int = 0xFFE6ECFF.toInt(),
    letterSpacing: Float = 0f,
    maxLines: Int = 1,
): TextView = FontDecoderBase.createDefaultTextView(this, text, textSize, fontFamily, color, letterSpacing, maxLines, 0)

fun Context.createMessageView(text: String, isError: Boolean): TextView = FontDecoderBase.createMessageView(this, text, isError)

fun Context.createScreenHeader(eyebrow: String, title: String): View = FontDecoderBase.createScreenHeader(this, eyebrow, title)

/**
 * With action last, a trailing lambda works: NavRail passes label, icon, selected and compact =
 * true, then { open(tab) }. The last argument is 0 here, while Java callers pass 28 or 16.
 */
fun Context.createOptionRow(
    label: String,
    icon: Icon? = null,
    selected: Boolean = false,
    compact: Boolean = false,
    color: Int = 0xFFE6ECFF.toInt(),
    action: () -> Unit,
): LinearLayout = FontDecoderBase.createOptionRow(this, label, icon, selected, compact, color, action, 0)

fun Context.createSectionHeader(ix: String, title: String, trailing: View?): LinearLayout =
    FontDecoderBase.createSectionHeader(this, ix, title, trailing)

fun Context.createOptionPicker(
    label: String,
    options: List<Pair<String, String>>,
    current: String,
    onPick: (String) -> Unit,
): LinearLayout = FontDecoderBase.createOptionPicker(this, label, options, current, onPick)
