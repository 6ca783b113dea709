/*
 * Runs one of two subtitle menu actions on the player overlay, chosen by mode. Mode 0 closes the
 * dialog and clears the subtitle. Any other mode replaces the dialog with a search panel and
 * starts SearchResultsLoader for it. Both return kotlin.Unit.INSTANCE.
 */
package app.playback;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tv.ui.FontDecoderBase;
import app.tv.ui.PanelDialog;

import com.talvorix.braindance.tv.data.FileView;

import java.util.Objects;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class SubtitleDialogAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final PanelDialog dialog;
    public final PlayerOverlay overlay;
    public SubtitleDialogAction(PanelDialog dialog, PlayerOverlay overlay, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.overlay = overlay;
    }
    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                overlay.playback.selectSub(null);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                dialog.dismiss();
                PanelDialog panel = overlay.createOptionDialog("opensubtitles", 760);
                FileView file = overlay.playback.getFile();
                // The title says episode only when the current file's kind is episode; a null file
                // or any other kind says film.
                panel.addLine("English and Greek for this " + (Objects.equals(file != null ? file.kind : null, "episode") ? "episode" : "film") + ". A ✓ means it was made for this exact file.");

                Integer textSize = 14;
                Typeface mono = app.tv.ui.AppFonts.mono;
                // The monospace typeface must already be set; when it is null the method ends in
                // an exception and the panel is never shown.
                if (mono == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mono");
                    throw null;
                }
                TextView status = FontDecoderBase.createTextView(0f, -8023373, 0, overlay.context, mono, "Searching\u2026", textSize);
                LinearLayout panelListBox = FontDecoderBase.createVerticalLinear(overlay.context, new View[]{});
                FontDecoderBase.addViewWithDefaultParams(panel.getBody(), status);
                FontDecoderBase.addViewWithParams(panel.getBody(), panelListBox, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0f, 0, 0, 0, 0, 252));
                // The panel is shown before the loader starts, so the Searching status text is
                // visible while results load.
                panel.show();

                // The loader receives the status view, the empty list box and the panel.
                SearchResultsLoader loader = new SearchResultsLoader(overlay, status, panelListBox, panel);
                loader.launchIn(overlay.scope);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
