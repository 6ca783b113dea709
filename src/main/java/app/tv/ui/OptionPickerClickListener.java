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

    public OptionPickerClickListener(LinearLayout linearLayout, String str, List list, String str2, Function1 function1) {
        this.container = linearLayout;
        this.title = str;
        this.options = list;
        this.current = str2;
        this.onPick = function1;
    }

    public final void onClick(View view) {
        Context context = this.container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String str = this.title;
        List list = this.options;
        String str2 = this.current;
        Function1 function1 = this.onPick;
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(list, "options");
        Intrinsics.checkNotNullParameter(str2, "current");
        Intrinsics.checkNotNullParameter(function1, "onPick");
        PanelDialog panelDialog = new PanelDialog(context, str, 760);
        FlowLayout flowLayout = new FlowLayout(context, FontDecoderBase.dpToPx(10));
        // Clipping is turned off here and on the dialog content so items may draw beyond the
        // layout's bounds.
        flowLayout.setClipChildren(false);
        flowLayout.setClipToPadding(false);
        Iterator it2 = list.iterator();
        View view2 = null;
        while (it2.hasNext()) {
            Pair pair = (Pair) it2.next();
            String str3 = (String) pair.getFirst();
            View createOptionItem = FontDecoderBase.createToggleRow(context, (String) pair.getSecond(), Intrinsics.areEqual(str3, str2), null, new DialogChoiceAction(panelDialog, str3, str2, function1));
            flowLayout.addView(createOptionItem);
            // If several keys equal current, the last one gets focus.
            if (Intrinsics.areEqual(str3, str2)) {
                view2 = createOptionItem;
            }
        }
        LinearLayout linearLayout = panelDialog.getBody();
        linearLayout.setClipChildren(false);
        FontDecoderBase.addViewWithParams(linearLayout, flowLayout, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0f, 0, 0, 0, 0, 252));
        panelDialog.show();
        // With no matching key the first item gets focus; with no options at all nothing is
        // focused.
        if (view2 == null) {
            view2 = flowLayout.getChildAt(0);
        }
        if (view2 != null) {
            view2.requestFocus();
        }
    }
}
