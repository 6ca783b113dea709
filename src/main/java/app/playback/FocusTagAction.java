/*
 * Handles picking one option in a subtitle style group. The choice is saved under the group id and
 * the option list is rebuilt. Focus then returns to the picked item, and the subtitles and preview
 * are refreshed.
 */
package app.playback;

import android.view.View;

import app.tv.ui.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/** Subtitle font/color/edge/background chooser actions. */
public final class FocusTagAction implements kotlin.jvm.functions.Function0 {
    public final String groupId;
    public final FlowLayout container;
    public final List items;
    public final PlayerOverlay owner;
    public final String itemId;
    public final String defaultValue;
    public FocusTagAction(PlayerOverlay owner, String groupId, String itemId, FlowLayout container, String defaultValue, ArrayList items) {

        this.owner = owner;
        this.groupId = groupId;
        this.itemId = itemId;
        this.container = container;
        this.defaultValue = defaultValue;
        this.items = items;
    }

    @Override
    public Object invoke() {
        this.owner.host.getApp().getPrefs().putString(this.groupId, this.itemId);
        // Rebuilt views are found by the tag "groupId:itemId", so group "a" and item "b" give the
        // tag "a:b".
        String pickedTag = this.groupId + ":" + this.itemId;
        PlayerOverlay.fillOptionList(this.container, this.owner, this.groupId, this.defaultValue, (ArrayList) (this.items));
        // Looked up after fillOptionList because the rebuild replaces the views, and the view that
        // was focused before is gone. A missing tag leaves focus where it is.
        View picked = this.container.findViewWithTag(pickedTag);
        if (picked != null) {
            picked.requestFocus();
        }
        this.owner.lastSubtitleText = "";
        this.owner.refreshSubtitles();
        this.owner.showSubtitlePreview();
        return kotlin.Unit.INSTANCE;
    }
}
