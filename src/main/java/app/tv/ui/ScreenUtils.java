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

    public static final int itemWidth(BaseScreen screen, int count, int gap) {
        Intrinsics.checkNotNullParameter(screen, "<this>");
        int displayWidth = screen.activity.getResources().getDisplayMetrics().widthPixels;
        int margin = FontDecoderBase.dpToPx(108);
        int paddingStart = FontDecoderBase.dpToPx(16);
        int paddingEnd = FontDecoderBase.dpToPx(16);
        // Takes the width left after a 108 dp margin and two 16 dp paddings, removes count-1 gaps of
        // gap, and shares the rest among count items; integer division drops the remainder. With 1000
        // px free, count = 4 and gap = 20: (1000 - 60) / 4 = 235. count must not be 0.
        return ((((displayWidth - margin) - paddingStart) - paddingEnd) - ((count - 1) * gap)) / count;
    }

    public static final int itemHeight(int width, boolean wide, boolean compact) {
        // wide picks a 16:9 card (width 320 gives 180) over a 2:3 poster (320 gives 480); unless compact
        // is set, 52 dp are added to the height.
        return (wide ? (width * 9) / 16 : (width * 3) / 2) + (compact ? 0 : FontDecoderBase.dpToPx(52));
    }

    public static final EditText createSearchField(Context context, String hint) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        EditText editText = new EditText(context);
        editText.setHint(hint);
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

    public static void openDetail(BaseScreen screen, String id) {
        Intrinsics.checkNotNullParameter(screen, "<this>");
        Intrinsics.checkNotNullParameter(id, "id");
        MainActivity mainActivity = screen.activity;
        mainActivity.pushScreen(new MediaPanel(mainActivity, id, null));
    }

    public static void openPlayer(BaseScreen screen, String fileId, String itemId) {
        Intrinsics.checkNotNullParameter(screen, "<this>");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        MainActivity mainActivity = screen.activity;
        // Passes false as the last argument; ItemAction kind 1 pushes the same overlay with true.
        mainActivity.pushScreen(new PlayerOverlay(mainActivity, fileId, itemId, false));
    }
}
