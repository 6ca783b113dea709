/*
 * Swaps a view's background and its label's text color as focus changes: on gaining focus the view
 * gets a SegmentedRingDrawable sized from 10 times AppFonts.density, and on losing it the background is
 * removed.
 */
package app.tv.ui;

import android.view.View;
import android.widget.TextView;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final TextView textView;
    public final boolean active;

    public FocusHighlightListener(TextView textView, boolean z) {
        this.textView = textView;
        this.active = z;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SegmentedRingDrawable drawable = null;
        if (z) {
            drawable = new SegmentedRingDrawable(10 * AppFonts.density, 0.0F, -16314326, 0, 28);
        }
        view.setBackground(drawable);
        // The focused color stays while the view is focused or active is true; only an unfocused,
        // inactive item gets the other color.
        int textColor = (!z && !this.active) ? -8023373 : -1643265;
        this.textView.setTextColor(textColor);
    }
}
