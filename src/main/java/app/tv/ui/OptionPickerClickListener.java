/*
 * Opens a picker dialog on each click, listing (key, label) options in a flow layout and marking
 * the one whose key equals current. Everything is captured at construction, so each click rebuilds
 * the dialog from the same current value. Each item gets a DialogChoiceAction holding the dialog, its
 * key, current and onPick. After the dialog is shown, focus lands on the current item.
 */
package app.tv.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class OptionPickerClickListener implements View.OnClickListener {
    public final LinearLayout container;
    public final String title;
    public final List options;
    public final String current;
    public final Function1 onPick;

    public OptionPickerClickListener(LinearLayout container, String title, List options, String current, Function1 onPick) {
        this.container = container;
        this.title = title;
        this.options = options;
        this.current = current;
        this.onPick = onPick;
    }

    public final void onClick(View view) {
        Context context = this.container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String title = this.title;
        List options = this.options;
        String current = this.current;
        Function1 onPick = this.onPick;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(current, "current");
        Intrinsics.checkNotNullParameter(onPick, "onPick");
        PanelDialog panelDialog = new PanelDialog(context, title, 760);
        FlowLayout flowLayout = new FlowLayout(context, FontDecoderBase.dpToPx(10));
        // Clipping is turned off here and on the dialog content so items may draw beyond the
        // layout's bounds.
        flowLayout.setClipChildren(false);
        flowLayout.setClipToPadding(false);
        Iterator it = options.iterator();
        View focusItem = null;
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            String key = (String) pair.getFirst();
            View item = FontDecoderBase.createToggleRow(context, (String) pair.getSecond(), Intrinsics.areEqual(key, current), null, new DialogChoiceAction(panelDialog, key, current, onPick));
            flowLayout.addView(item);
            // If several keys equal current, the last one gets focus.
            if (Intrinsics.areEqual(key, current)) {
                focusItem = item;
            }
        }
        LinearLayout body = panelDialog.getBody();
        body.setClipChildren(false);
        FontDecoderBase.addViewWithParams(body, flowLayout, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0f, 0, 0, 0, 0, 252));
        panelDialog.show();
        // With no matching key the first item gets focus; with no options at all nothing is
        // focused.
        if (focusItem == null) {
            focusItem = flowLayout.getChildAt(0);
        }
        if (focusItem != null) {
            focusItem.requestFocus();
        }
    }
}
