/*
 * The search screen: a text field whose edits launch a search into a card grid, plus an optional
 * Voice button that fires a speech-recognition intent. The constructor registers a voice result
 * callback in the activity's ActivityResultRegistry under a unique key. dispose unregisters it
 * before cancelling the screen's scope, so the registry keeps no callback for a closed screen.
 */
package app.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.talvorix.braindance.tv.MainActivity;

import actions.ButtonAction;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import callbacks.ScreenCallback;
import app.remote.HttpClient;
import handlers.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public final class LibrarySearchScreen extends BaseScreen {
    public final EditText searchField;
    /**
     * The latest search job, replaced on each edit by SearchTextWatcher; null until the first
     * non-empty query.
     */
    public Job searchJob;
    /**
     * Result cards; the watcher clears them when the input is empty.
     */
    public final CardAdapter resultsRow;
    public final LinearLayout contentLayout;
    /**
     * The voice callback's launcher: the Voice button launches it, and dispose unregisters it.
     */
    public final ActivityResultLauncher<Intent> voiceLauncher;
    public final NavTab route = NavTab.Search;
    public final TextView hintView;

    public LibrarySearchScreen(MainActivity mainActivity) {
        super(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.searchField = ScreenUtils.createSearchField(mainActivity, "Search films, shows or actors");
        // Cards are 136 dp wide, matching the column width used for the grid below; card art is
        // looked up through the app's HttpClient.art.
        this.resultsRow = new CardAdapter(FontDecoderBase.dpToPx(136), false, new DiscoverCallback(1, this.activity.getApp().getApi(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 8), SearchPosterDataMapper.posterMapper, new ScreenCallback(8, this), null, false, 96);
        this.hintView = FontDecoderBase.createMessageView(mainActivity, "Type with the remote or say it with Voice.", false);
        Intent putExtra = new Intent("android.speech.action.RECOGNIZE_SPEECH").putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        // nanoTime gives each screen instance its own key, and therefore its own registry entry.
        String key = "voice-" + System.nanoTime();
        ActivityResultContracts.StartActivityForResult resultHandler = new ActivityResultContracts.StartActivityForResult();
        ResultDispatcher dispatchCallback = new ResultDispatcher(22, this);
        ActivityResultRegistry registry = mainActivity.getActivityResultRegistry();
        Intrinsics.checkNotNullParameter(key, "key");
        // Registering replaces any earlier callback stored for the same key.
        this.voiceLauncher = registry.register(key, resultHandler, dispatchCallback);
        int freeWidth = mainActivity.getResources().getDisplayMetrics().widthPixels - FontDecoderBase.dpToPx(108) - FontDecoderBase.dpToPx(16);
        int gap = FontDecoderBase.dpToPx(18);
        int itemWidthPx = FontDecoderBase.dpToPx(136);
        // Columns fit the free width, counting one gap per card: 1000 px free, an 18 px gap and a
        // 272 px card give (1000+18)/(272+18) = 3; Math.max guarantees at least one column.
        int columns = Math.max(1, (freeWidth + gap) / (itemWidthPx + gap));
        VerticalGridView vGrid = FontDecoderBase.createVerticalGrid(this.activity, this.resultsRow, columns, gap, FontDecoderBase.dpToPx(22));
        View searchHeader = this.searchField;
        searchHeader.setLayoutParams(FontDecoderBase.createMarginParams(0, FontDecoderBase.dpToPx(56), 1.0f, 0, 0, 0, 0, 248));
        LinearLayout searchRow = FontDecoderBase.createRowLayout(mainActivity, new View[]{searchHeader}, 0);
        searchRow.setClipChildren(false);
        // The Voice button is added only when some activity can handle the speech intent;
        // otherwise the row holds the field alone.
        if (putExtra.resolveActivity(this.activity.getPackageManager()) != null) {
            View voiceRow = FontDecoderBase.createOptionRow(this.activity, "Voice", Icons.bell, false, false, 0, new ButtonAction(this, 7, putExtra), 28);
            FontDecoderBase.addViewWithParams(searchRow, voiceRow, FontDecoderBase.createMarginParams(0, 0, 0.0f, FontDecoderBase.dpToPx(12), 0, 0, 0, 247));
        }
        MainActivity mainActivity2 = this.activity;
        View header = FontDecoderBase.createScreenHeader(mainActivity2, "05 // search", "Search");
        LinearLayout layout = FontDecoderBase.createVerticalLinear(mainActivity2, header, searchRow, this.hintView);
        layout.setClipChildren(false);
        FontDecoderBase.addViewWithParams(layout, FontDecoderBase.createGridFrame(this.activity, vGrid), FontDecoderBase.createMarginParams(MATCH_PARENT, 0, 1.0f, 0, 0, 0, 0, 248));
        this.contentLayout = layout;
        // Attached once the layout is built; from then on every edit replaces the pending search.
        this.searchField.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public final NavTab getRoute() {
        return this.route;
    }

    @Override
    public final View getHeaderView() {
        return this.searchField;
    }

    @Override
    public final View getContentView() {
        return this.contentLayout;
    }

    @Override
    public final void dispose() {
        // Removes the voice callback and any result still pending for it, then calls super to
        // cancel searches.
        this.voiceLauncher.unregister();
        // super.dispose cancels the scope, which stops any running search job.
        super.dispose();
    }
}
