/*
 * Focus listener whose mode selects the look. Mode 0 redraws an outlined SegmentedRingDrawable
 * with focused or unfocused colours. Any other mode shows a filled drawable only while the view
 * has focus.
 */
package app.playback;

import app.tv.ui.AppFonts;
import android.view.View;

import app.tv.ui.SegmentedRingDrawable;

/** Focus listener that swaps a view's background drawable. */
public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusBackgroundListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                // The fill colour switches with focus, and the stroke colour below switches the
                // same way.
                int fillColor = hasFocus ? -16314326 : -16644849;
                float strokeWidth;
                float density;
                if (hasFocus) {
                    // The stroke is 2 when focused and 1 when not, multiplied by AppFonts.density in both
                    // cases.
                    strokeWidth = 2.0F;
                    density = AppFonts.density;
                } else {
                    strokeWidth = 1.0F;
                    density = AppFonts.density;
                }
                int strokeColor = hasFocus ? -15582577 : -16050120;
                view.setBackground(new SegmentedRingDrawable(0.0F, strokeWidth * density, fillColor, strokeColor, 16));
                return;
            }
            default: {
                SegmentedRingDrawable background;
                if (hasFocus) {
                    // The value 10 is scaled by AppFonts.density, and this drawable gets no stroke.
                    float radius = 10.0F * AppFonts.density;
                    background = new SegmentedRingDrawable(radius, 0.0F, -16314326, 0, 28);
                } else {
                    // A null background removes the drawable entirely once focus leaves.
                    background = null;
                }
                view.setBackground(background);
                return;
            }
        }
    }

}
