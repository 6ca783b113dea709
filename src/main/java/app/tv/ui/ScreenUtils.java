/*
 * Shared screen helpers: sizing for card rows and grids, the styled search field, and the two
 * navigation actions that push a detail or player screen onto the activity. Sizes are in pixels,
 * derived from dp values through FontDecoderBase.dpToPx and from the display width.
 */
package app.tv.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talvorix.braindance.tv.MainActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.playback.PlayerOverlay;

public abstract class ScreenUtils {
    /**
     * Pairs of sort key and label, in display order.
     */
    public static final List sortOptions = CollectionsKt.listOf(new Pair[]{new Pair("title", "A–Z"), new Pair("added", "Recently added"), new Pair("year", "Year"), new Pair("rating", "Rating")});

    public static final int itemWidth(BaseScreen baseScreen, int i, int i2) {
        Intrinsics.checkNotNullParameter(baseScreen, "<this>");
        int displayWidth = baseScreen.activity.getResources().getDisplayMetrics().widthPixels;
        int dpToPx = FontDecoderBase.dpToPx(108);
        int dpToPx2 = FontDecoderBase.dpToPx(16);
        int dpToPx3 = FontDecoderBase.dpToPx(16);
        // Takes the width left after a 108 dp margin and two 16 dp paddings, removes i-1 gaps of
        // i2, and shares the rest among i items; integer division drops the remainder. With 1000
        // px free, i = 4 and i2 = 20: (1000 - 60) / 4 = 235. i must not be 0.
        return ((((displayWidth - dpToPx) - dpToPx2) - dpToPx3) - ((i - 1) * i2)) / i;
    }

    public static final int itemHeight(int i, boolean z, boolean z2) {
        // z picks a 16:9 card (width 320 gives 180) over a 2:3 poster (320 gives 480); unless z2
        // is set, 52 dp are added to the height.
        return (z ? (i * 9) / 16 : (i * 3) / 2) + (z2 ? 0 : FontDecoderBase.dpToPx(52));
    }

    public static final EditText createSearchField(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        EditText editText = new EditText(context);
        editText.setHint(str);
        editText.setHintTextColor(-12168586);
        editText.setTextColor(-1643265);
        // AppFonts.mono must be set before this is called; if it is null, the method throws an
        // uninitialized-property exception naming mono.
        Typeface typeface = AppFonts.mono;
        if (typeface != null) {
            editText.setTypeface(typeface);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * AppFonts.density);
            editText.setSingleLine(true);
            editText.setPadding(FontDecoderBase.dpToPx(16), 0, FontDecoderBase.dpToPx(16), 0);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            StateListDrawable sld = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches, so the empty set below
            // acts as the fallback for every other state.
            sld.addState(new int[]{android.R.attr.state_focused}, new SegmentedRingDrawable(FontDecoderBase.getPillRadius(), -16777216, 2 * AppFonts.density, -15582577, true));
            sld.addState(new int[0], new SegmentedRingDrawable(FontDecoderBase.getPillRadius(), 1 * AppFonts.density, -16777216, -15522214, 16));
            editText.setBackground(sld);
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mono");
        throw null;
    }

    public static void openDetail(BaseScreen baseScreen, String str) {
        Intrinsics.checkNotNullParameter(baseScreen, "<this>");
        Intrinsics.checkNotNullParameter(str, "id");
        MainActivity mainActivity = baseScreen.activity;
        mainActivity.pushScreen(new MediaPanel(mainActivity, str, null));
    }

    public static void openPlayer(BaseScreen baseScreen, String str, String str2) {
        Intrinsics.checkNotNullParameter(baseScreen, "<this>");
        Intrinsics.checkNotNullParameter(str, "fileId");
        Intrinsics.checkNotNullParameter(str2, "itemId");
        MainActivity mainActivity = baseScreen.activity;
        // Passes false as the last argument; ItemAction kind 1 pushes the same overlay with true.
        mainActivity.pushScreen(new PlayerOverlay(mainActivity, str, str2, false));
    }
}
