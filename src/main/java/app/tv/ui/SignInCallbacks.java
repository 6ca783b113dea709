/*
 * Runs one of two sign-in actions for a PairScreen, chosen by kind: kind 0 starts pairing, and
 * every other value opens a dialog in which a session token can be typed and submitted. Both paths
 * return Unit, so the object serves as a no-argument callback.
 */
package app.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvorix.braindance.tv.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.playback.DialogActionRunner;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public final class SignInCallbacks implements Function0 {
    public final int kind;
    public final PairScreen owner;

    public SignInCallbacks(PairScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PairScreen pairScreen = this.owner;
        switch (this.kind) {
            case 0:
                pairScreen.startPairing();
                return unit;
            // Any kind other than 0 lands here, so an unknown value opens the token dialog instead
            // of failing.
            default: {
                MainActivity activity = pairScreen.activity;
                PanelDialog dlg = new PanelDialog(activity, "enter a token");
                dlg.addLine("A hub_session token from a browser that is signed in to hub.example.");
                EditText editText = ScreenUtils.createSearchField(activity, "token");
                LinearLayout content = dlg.getBody();
                FontDecoderBase.addViewWithParams(content, editText, FontDecoderBase.createMarginParams(MATCH_PARENT, FontDecoderBase.dpToPx(54), 0.0f, 0, 0, 0, 0, 252));
                // The submit action receives the field, the dialog and the screen, so after the
                // button is pressed it can read the typed token and reach both.
                DialogActionRunner submit = new DialogActionRunner(editText, dlg, pairScreen);
                LinearLayout signIn = FontDecoderBase.createOptionRow(pairScreen.activity, "Sign in", null, true, false, 0, submit, 26);
                DismissAction dismiss = new DismissAction(dlg, 1);
                ViewGroup viewGroup = FontDecoderBase.createRowLayout(pairScreen.activity,
                        new View[]{signIn, FontDecoderBase.createOptionRow(pairScreen.activity, "Cancel", null, false, false, 0, dismiss, 30)},
                        FontDecoderBase.dpToPx(12));
                viewGroup.setClipChildren(false);
                FontDecoderBase.addViewWithParams(content, viewGroup, FontDecoderBase.createMarginParams(0, 0, 0.0f, 0, FontDecoderBase.dpToPx(16), 0, 0, 239));
                // Focus is requested after show so that the text field, not a button, is focused
                // once the dialog is on screen.
                dlg.show();
                editText.requestFocus();
                return unit;
            }
        }
    }
}
