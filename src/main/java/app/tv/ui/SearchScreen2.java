/*
 * The search screen: a text field whose edits launch a search into a card grid, plus an optional
 * Voice button that fires a speech-recognition intent. The constructor registers a voice result
 * callback in the activity's ActivityResultRegistry by hand. It picks a free request code for a
 * unique key, stores the callback, and replays any result already pending under that key. dispose
 * undoes that registration before cancelling the screen's scope, so the registry keeps no callback
 * for a closed screen.
 */
package app.tv.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.talvorix.braindance.tv.MainActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import actions.DetailsAction;
import activity.ActivityResultRegistry;
import callbacks.SearchCallback;
import app.remote.HttpClient;
import collections.SequenceSeed;
import compat.BundleApi34;
import contracts.ResultHandler;
import coroutines.Job;
import handlers.ResultDispatcher;
import internal.Intrinsics;
import launchers.RegistryEntry;
import result.ActivityResult;
import result.CallbackAndContract;
import result.RequestCodeGenerator;
import sequences.GeneratedSequence;
import sequences.OnceSequence;
import util.StatusFormatter;

public final class SearchScreen2 extends BaseScreen {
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
     * Holds the registry and key of the voice callback, so dispose can unregister it.
     */
    public final RegistryEntry resultRegistry;
    public final NavTab route = NavTab.Search;
    public final TextView hintView;

    public SearchScreen2(MainActivity mainActivity) {
        super(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.searchField = ScreenUtils.createSearchField(mainActivity, "Search films, shows or actors");
        // Cards are 136 dp wide, matching the column width used for the grid below; card art is
        // looked up through the app's HttpClient.art.
        this.resultsRow = new CardAdapter(ViewFactory.dpToPx(136), false, new DiscoverCallback(1, this.activity.getApp().httpClient(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 8), PosterDataMapperCopy.posterMapperCopy, new SearchCallback(8, this), null, false, 96);
        this.hintView = ViewFactory.createMessageView(mainActivity, "Type with the remote or say it with Voice.", false);
        Intent putExtra = new Intent("android.speech.action.RECOGNIZE_SPEECH").putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        // nanoTime gives each screen instance its own key, and therefore its own registry entry.
        String key = "voice-" + System.nanoTime();
        ResultHandler resultHandler = new ResultHandler(13);
        ResultDispatcher dispatchCallback = new ResultDispatcher(22, this);
        ActivityResultRegistry registry = mainActivity.activityResultRegistry;
        Intrinsics.checkNotNullParameter(key, "key");
        // Register the voice result callback under a request code that is not yet taken
        LinkedHashMap keyToCode = registry.keyToCode;
        // A key that is already mapped keeps its code; only a new key gets one.
        if ((Integer) keyToCode.get(key) == null) {
            RequestCodeGenerator generator = RequestCodeGenerator.INSTANCE;
            SequenceSeed seed = new SequenceSeed();
            GeneratedSequence sequence = new GeneratedSequence(0, seed, generator);
            Iterator iterator = new OnceSequence(sequence).iterator();
            Number number;
            int code;
            Map codeToKey;
            // Draws candidates from the generated sequence until one is not yet in codeToKey; if
            // the sequence runs out, NoSuchElementException is thrown.
            do {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Sequence contains no element matching the predicate.");
                }
                number = (Number) iterator.next();
                code = number.intValue();
                codeToKey = registry.codeToKey;
            } while (codeToKey.containsKey(code));
            int newCode = number.intValue();
            // Both directions are stored so that a code finds its key and the key finds its code;
            // dispose relies on this to free both.
            codeToKey.put(newCode, key);
            keyToCode.put(key, newCode);
        }
        // Registering replaces any earlier callback stored for the same key.
        registry.keyToCallback.put(key, new CallbackAndContract(dispatchCallback, resultHandler));
        LinkedHashMap pendingResults = registry.pendingResults;
        // A result that arrived before the callback existed is delivered now, once, and then
        // removed.
        if (pendingResults.containsKey(key)) {
            Object pending = pendingResults.get(key);
            pendingResults.remove(key);
            dispatchCallback.onActivityResult(pending);
        }
        Bundle bundle = registry.pendingResultBundle;
        Object parcelable;
        // Results held in the saved bundle are checked too. From API 34 the typed getParcelable is
        // used; below it the value is type-checked by hand, and anything else is treated as
        // absent.
        if (Build.VERSION.SDK_INT >= 34) {
            parcelable = BundleApi34.getParcelable(bundle, key, ActivityResult.class);
        } else {
            parcelable = bundle.getParcelable(key);
            if (!ActivityResult.class.isInstance(parcelable)) {
                parcelable = null;
            }
        }
        ActivityResult pendingResult = (ActivityResult) parcelable;
        if (pendingResult != null) {
            bundle.remove(key);
            // A copy with the same data and result code goes to the callback, and the bundle entry
            // is removed first so it is not delivered again.
            dispatchCallback.onActivityResult(new ActivityResult(pendingResult.data, pendingResult.resultCode));
        }
        this.resultRegistry = new RegistryEntry(registry, key, resultHandler);
        int dpToPx = mainActivity.getResources().getDisplayMetrics().widthPixels - ViewFactory.dpToPx(108) - ViewFactory.dpToPx(16);
        int dpToPx2 = ViewFactory.dpToPx(18);
        int itemWidthPx = ViewFactory.dpToPx(136);
        // Columns fit the free width, counting one gap per card: 1000 px free, an 18 px gap and a
        // 272 px card give (1000+18)/(272+18) = 3; Math.max guarantees at least one column.
        int columns = Math.max(1, (dpToPx + dpToPx2) / (itemWidthPx + dpToPx2));
        VerticalGridView vGrid = ViewFactory.createVerticalGrid(this.activity, this.resultsRow, columns, dpToPx2, ViewFactory.dpToPx(22));
        View searchHeader = this.searchField;
        searchHeader.setLayoutParams(ViewFactory.createMarginParams(0, ViewFactory.dpToPx(56), 1.0f, 0, 0, 0, 0, 248));
        LinearLayout searchRow = ViewFactory.createRowLayout(mainActivity, new View[]{searchHeader}, 0);
        searchRow.setClipChildren(false);
        // The Voice button is added only when some activity can handle the speech intent;
        // otherwise the row holds the field alone.
        if (putExtra.resolveActivity(this.activity.getPackageManager()) != null) {
            View voiceRow = ViewFactory.createOptionRow(this.activity, "Voice", Icons.bell, false, false, 0, new DetailsAction(this, 7, putExtra), 28);
            ViewFactory.addViewWithParams(searchRow, voiceRow, ViewFactory.createMarginParams(0, 0, 0.0f, ViewFactory.dpToPx(12), 0, 0, 0, 247));
        }
        MainActivity mainActivity2 = this.activity;
        View spacer = ViewFactory.createSpacerView(mainActivity2, "05 // search", "Search");
        LinearLayout x12 = ViewFactory.createVerticalLinear(mainActivity2, spacer, searchRow, this.hintView);
        x12.setClipChildren(false);
        ViewFactory.addViewWithParams(x12, ViewFactory.createGridFrame(this.activity, vGrid), ViewFactory.createMarginParams(-1, 0, 1.0f, 0, 0, 0, 0, 248));
        this.contentLayout = x12;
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
        // Reverses the constructor's registration step by step, then calls super to cancel
        // searches.
        RegistryEntry registryEntry = this.resultRegistry;
        ActivityResultRegistry registry = (ActivityResultRegistry) registryEntry.registry;
        registry.getClass();
        String key = (String) registryEntry.key;
        Intrinsics.checkNotNullParameter(key, "key");
        // Keys in restoredKeys keep their request code; other keys free both map entries, so the
        // code is available to the next registration.
        if (!registry.restoredKeys.contains(key)) {
            Integer num = (Integer) registry.keyToCode.remove(key);
            if (num != null) {
                registry.codeToKey.remove(num);
            }
        }
        registry.keyToCallback.remove(key);
        LinkedHashMap linkedHashMap = registry.pendingResults;
        // Undelivered results, whether in memory or in the saved bundle, are dropped with a
        // warning rather than delivered to a closed screen.
        if (linkedHashMap.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + linkedHashMap.get(key));
            linkedHashMap.remove(key);
        }
        Bundle bundle = registry.pendingResultBundle;
        if (bundle.containsKey(key)) {
            Object parcelable;
            if (Build.VERSION.SDK_INT >= 34) {
                parcelable = BundleApi34.getParcelable(bundle, key, ActivityResult.class);
            } else {
                parcelable = bundle.getParcelable(key);
                if (!ActivityResult.class.isInstance(parcelable)) {
                    parcelable = null;
                }
            }
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + (ActivityResult) parcelable);
            bundle.remove(key);
        }
        // The key's lifecycle entry, null if none is stored, is passed to StatusFormatter.release.
        StatusFormatter.release(registry.keyToLifecycle.get(key));
        // super.dispose cancels the scope, which stops any running search job.
        super.dispose();
    }
}
