/*
 * Builds a titled section panel for the settings screen: a rounded panel holding a small caption
 * and, below it, the given views stacked top to bottom.
 */
package sections;

import android.content.Context;
import app.tv.ui.AppFonts;
import android.view.View;
import android.widget.LinearLayout;

import app.tv.ui.FontDecoderBase;
import app.tv.ui.SegmentedRingDrawable;

import java.util.Locale;

public final class SettingsSection {
    private SettingsSection() {
    }

    public static LinearLayout createSection(Context context, String title, View... children) {
        LinearLayout section = FontDecoderBase.createVerticalLinear(context);
        section.setBackground(new SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 1.0F * AppFonts.density, -16644849, -15522214, 16));
        section.setPadding(FontDecoderBase.dpToPx(18), FontDecoderBase.dpToPx(16), FontDecoderBase.dpToPx(18), FontDecoderBase.dpToPx(18));
        // Focused options scale up, so they may draw past the panel's edges.
        section.setClipChildren(false);
        FontDecoderBase.addViewWithParams(section,
                FontDecoderBase.createMonoTextView(0.14F, -8023373, 32, context, AppFonts.monoMedium, title.toUpperCase(Locale.ROOT), 12),
                FontDecoderBase.createMarginParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F, 0, 0, 0, FontDecoderBase.dpToPx(12), 188));
        for (View child : children) {
            FontDecoderBase.addViewWithDefaultParams(section, child);
        }
        return section;
    }
}
