/*
 * Builds the settings screen as a scrolling column of three sections: a server chooser with a
 * status line, the signed-in account with a sign-out button, and an app info line. The server
 * chooser is a horizontal row of option items that refreshServers rebuilds from the stored server
 * mode, tagging each with "srv:" plus its mode so getHeaderView can find the selected one again.
 * The account label is filled in onResume from the loaded account or from stored preferences. All
 * typefaces come from AppFonts, which must be set before this screen is constructed or the
 * constructor throws.
 */
package app.tv.ui;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import actions.ButtonAction;
import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.Me;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import sections.SettingsSection;

import java.util.List;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class SettingsPage extends BaseScreen {
    public final NavTab tab = NavTab.Settings;
    /**
     * Holds only the server option items; refreshServers empties and refills it, so anything else
     * added here would be removed.
     */
    public final LinearLayout serverList;
    public final TextView serverStatus;
    public final TextView accountLabel;
    public final ScrollView scroll;

    public SettingsPage(MainActivity act) {
        super(act);
        Intrinsics.checkNotNullParameter(act, "act");
        LinearLayout linearLayout = new LinearLayout(act);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setClipChildren(false);
        this.serverList = linearLayout;
        Typeface mono = AppFonts.mono;
        // Each font lookup fails at once with an uninitialised-property exception instead of
        // passing a null Typeface into the view factories.
        if (mono == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        this.serverStatus = FontDecoderBase.createMonoTextView(0.02f, -12168586, 32, act, mono, "", 13);
        Typeface sairaSemi = AppFonts.sairaSemi;
        if (sairaSemi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
            throw null;
        }
        TextView status = this.serverStatus;
        this.accountLabel = FontDecoderBase.createDefaultTextView(act, "", 18, sairaSemi, 0, 0.0f, 0, 56);
        // The column opens with a header view, and its 60 dp bottom padding leaves space below the
        // last section.
        LinearLayout column = FontDecoderBase.createVerticalLinear(act, FontDecoderBase.createScreenHeader(act, "07 // box", "Settings"));
        column.setClipChildren(false);
        column.setPadding(FontDecoderBase.dpToPx(4), 0, FontDecoderBase.dpToPx(4), FontDecoderBase.dpToPx(60));
        Typeface saira = AppFonts.saira;
        if (saira == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saira");
            throw null;
        }
        TextView hint = FontDecoderBase.createDefaultTextView(act,
                "Where this TV finds bd. Automatic uses the home network and switches to the internet when the box can't be reached directly.",
                16, saira, -8023373, 0.0f, 0, 16);
        hint.setPadding(0, 0, 0, FontDecoderBase.dpToPx(14));
        // Top padding separates the status line from the option row above it inside the server
        // section.
        status.setPadding(0, FontDecoderBase.dpToPx(12), 0, 0);
        // All three sections use the same parameters: 900 dp wide, wrapping their height, with a
        // 16 dp margin.
        FontDecoderBase.addViewWithParams(column, SettingsSection.createSection(act, "Server", hint, this.serverList, status),
                FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(900), WRAP_CONTENT, 0.0f, 0, FontDecoderBase.dpToPx(16), 0, 0, 236));
        TextView account = this.accountLabel;
        account.setPadding(0, 0, 0, FontDecoderBase.dpToPx(14));
        // Sign out is the only option row in its row; its action captures this page and the
        // activity.
        ViewGroup buttons = FontDecoderBase.createRowLayout(act,
                new View[]{FontDecoderBase.createOptionRow(act, "Sign out", null, false, false, 0, new ButtonAction(this, 8, act), 30)}, 0);
        buttons.setClipChildren(false);
        FontDecoderBase.addViewWithParams(column, SettingsSection.createSection(act, "Signed in", account, buttons),
                FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(900), WRAP_CONTENT, 0.0f, 0, FontDecoderBase.dpToPx(16), 0, 0, 236));
        Typeface versionFont = AppFonts.mono;
        if (versionFont == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        FontDecoderBase.addViewWithParams(column, SettingsSection.createSection(act, "App", FontDecoderBase.createMonoTextView(0.02f, -8023373, 32, act, versionFont, "bd for TV 1.7.1", 14)),
                FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(900), WRAP_CONTENT, 0.0f, 0, FontDecoderBase.dpToPx(16), 0, 0, 236));
        ScrollView scrollView = new ScrollView(act);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setClipChildren(false);
        scrollView.addView(column);
        this.scroll = scrollView;
        // Called last so the server list and status view already exist when the options and status
        // text are filled in.
        refreshServers();
    }

    @Override
    public final View getHeaderView() {
        // Returns the option item whose tag matches the stored mode; if that mode is not auto, lan
        // or internet, no item carries the tag and the result is null.
        return this.serverList.findViewWithTag("srv:".concat(this.activity.getApp().getPrefs().getServerMode()));
    }

    @Override
    public final View getContentView() {
        return this.scroll;
    }

    @Override
    public final NavTab getRoute() {
        return this.tab;
    }

    @Override
    public final void onResume() {
        MainActivity act = this.activity;
        Me me = act.getApp().me;
        TextView label = this.accountLabel;
        String empty = "";
        String text;
        // With an account loaded, the label is the account name followed by " · owner" when the
        // owner flag is set, or the bare name otherwise.
        if (me != null) {
            String owner = me.owner ? " \u00b7 owner" : empty;
            text = me.name + owner;
        } else {
            // no account loaded yet: fall back to the stored person name
            String stored = ((SharedPreferences) act.getApp().getPrefs().prefs).getString("person", "");
            // If getString returns null, empty stays "" and the label falls back to "Someone"; a
            // stored non-empty name is shown as it is.
            if (stored != null) {
                empty = stored;
            }
            text = empty.length() == 0 ? "Someone" : empty;
        }
        label.setText(text);
    }

    public final void refreshServers() {
        MainActivity act = this.activity;
        String current = act.getApp().getPrefs().getServerMode();
        LinearLayout list = this.serverList;
        // Removing every item first keeps repeated calls from duplicating the options.
        list.removeAllViews();
        for (Pair option : (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair("auto", "Automatic"),
                new Pair("lan", "Home network"), new Pair("internet", "Internet")})) {
            String value = (String) option.getFirst();
            // An option is marked selected only when its value equals the stored mode exactly, and
            // its action is built with that value.
            View item = FontDecoderBase.createToggleRow(act, (String) option.getSecond(), current.equals(value), null, new ButtonAction(this, value, 9));
            // This tag format must match the lookup in getHeaderView.
            item.setTag("srv:" + value);
            // Items are laid out with a 10 dp margin.
            FontDecoderBase.addViewWithParams(list, item, FontDecoderBase.createMarginParams(0, 0, 0.0f, 0, 0, FontDecoderBase.dpToPx(10), 0, 223));
        }
        // The status line is refreshed together with the options whenever they are rebuilt.
        refreshStatus();
    }

    public final void refreshStatus() {
        // The name comes from the current session rather than the settings, so this line can
        // differ from the selected option.
        this.serverStatus.setText("Now using " + this.activity.getApp().getApi().getServerName());
    }
}
