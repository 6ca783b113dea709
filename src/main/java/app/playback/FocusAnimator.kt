/*
 * Animates focus changes on player controls: buttons zoom slightly and record user activity, while
 * the seek bar thickens and its thumb gets a ring and grows.
 */
package app.playback

import app.tv.ui.AppFonts
import android.view.View
import android.widget.FrameLayout
import app.tv.ui.FontDecoderBase
import app.tv.ui.SegmentedRingDrawable

class FocusAnimator(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> { v.animate().scaleX(if (hasFocus) 1.1f else 1.0f).scaleY(if (hasFocus) 1.1f else 1.0f).setDuration(120).start(); if (hasFocus) (target as PlayerOverlay).markActivity() }
            1 -> { v.animate().scaleX(if (hasFocus) 1.08f else 1.0f).scaleY(if (hasFocus) 1.08f else 1.0f).setDuration(120).start(); if (hasFocus) (target as PlayerOverlay).markActivity() }
            else -> (target as SeekBarContainer).run {
                // The seek bar grows from 4 to 6 dp when focused. A fresh ring drawable is built
                // on each change rather than reusing one.
                seekBar.layoutParams = (seekBar.layoutParams as FrameLayout.LayoutParams).apply { height = FontDecoderBase.dpToPx(if (hasFocus) 6 else 4) }
                thumb.background = SegmentedRingDrawable(FontDecoderBase.getPillRadius(), -1, if (hasFocus) 3f * AppFonts.density else 0f, -15582577, hasFocus)
                thumb.animate().scaleX(if (hasFocus) 1.3f else 1.0f).scaleY(if (hasFocus) 1.3f else 1.0f).setDuration(120).start()
            }
        }
    }
}
