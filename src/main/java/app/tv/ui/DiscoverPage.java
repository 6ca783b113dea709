/*
 * Builds the Discover screen: a row of filter controls for kind, sort order and genre above a
 * paged grid of item cards. Filter values are restored from preferences in the constructor and
 * written back by saveFilters, and rebuildFilters recreates the filter row while keeping focus on
 * the same control. reload clears the grid and paging state and calls loadNextPage, which starts a
 * page load (launchPage) keyed by the current filters unless a job is still running or every
 * page has been fetched. The card adapter's callbacks are DiscoverCallback instances in modes 0 to
 * 2, which read items, sortOrder and columns from this page.
 */
package app.tv.ui;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.DItem;
import com.talvorix.braindance.tv.data.Genre;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class DiscoverPage extends BaseScreen {
    public final CardAdapter gridAdapter;
    /**
     * Genres per kind ("film" or "show"); a missing entry makes rebuildFilters start a
     * genre load (launchGenres) and offer only the all-genres option for now.
     */
    public final HashMap<String, List<Genre>> genreCache;
    /**
     * 0 stands for all genres, matching the "0" option in the genre picker.
     */
    public int genreId;
    public String kind;
    public final TextView loadingText;
    public ArrayList<DItem> items;
    /**
     * currentPage and pageCount bound paging: loadNextPage runs only while currentPage is below
     * pageCount, and reload resets them to 0 and 1 so the first page always loads.
     */
    public int pageCount;
    public String sortOrder;
    public final LinearLayout tabRow;
    public final NavTab tab;
    public final int columns;
    public int currentPage;
    public final LinearLayout root;
    /**
     * The running page load, if any; loadNextPage starts nothing while this is set and still
     * active.
     */
    public Job pendingJob;
    /**
     * A tag for rebuildFilters to focus after rebuilding; when null the tag of the currently
     * focused view is used instead.
     */
    public String restoreFocusTag;

    public DiscoverPage(MainActivity mainActivity) {
        super(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.tab = NavTab.Discover;
        this.kind = mainActivity.getApp().getPrefs().getString("d-kind", "film");
        this.sortOrder = mainActivity.getApp().getPrefs().getString("d-by", "trending");
        // A genre preference that parses to null falls back to 0.
        Integer intOrNull = StringsKt.toIntOrNull(mainActivity.getApp().getPrefs().getString("d-genre", "0"));
        this.genreId = intOrNull != null ? intOrNull.intValue() : 0;
        this.genreCache = new HashMap<>();
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        linearLayout.setPadding(FontDecoderBase.dpToPx(8), FontDecoderBase.dpToPx(10), FontDecoderBase.dpToPx(8), FontDecoderBase.dpToPx(10));
        this.tabRow = linearLayout;
        TextView messageView = FontDecoderBase.createMessageView(mainActivity, "", false);
        this.loadingText = messageView;
        // The three DiscoverCallback arguments bind this page's data, open and focused handling as
        // modes 0, 1 and 2.
        CardAdapter cardAdapter = new CardAdapter(FontDecoderBase.dpToPx(136), false, new StateUpdater(this, 0),
                new DiscoverCallback(1, this, DiscoverPage.class, "data",
                        "data(Lcom/talvorix/braindance/tv/data/DItem;)Lcom/talvorix/braindance/tv/ui/CardData;", 0, 0),
                new DiscoverCallback(1, this, DiscoverPage.class, "open", "open(Lcom/talvorix/braindance/tv/data/DItem;)V", 0, 1),
                new DiscoverCallback(1, this, DiscoverPage.class, "focused", "focused(Lcom/talvorix/braindance/tv/data/DItem;)V", 0, 2),
                false, 64);
        this.gridAdapter = cardAdapter;
        this.items = new ArrayList<>();
        this.pageCount = 1;
        Resources resources = mainActivity.getResources();
        int freeWidth = resources.getDisplayMetrics().widthPixels - FontDecoderBase.dpToPx(108);
        freeWidth -= FontDecoderBase.dpToPx(16);
        int gap = FontDecoderBase.dpToPx(18);
        // Columns are the most 136 dp cards that fit with 18 dp gaps: n cards need n×136 +
        // (n−1)×18, so n = (avail + 18) / (136 + 18). On a 960 dp screen at one pixel per dp,
        // avail is 960 − 108 − 16 = 836 and 854 / 154 gives 5; never fewer than 1.
        int max = Math.max(1, (freeWidth + gap) / (FontDecoderBase.dpToPx(Integer.valueOf(136)) + gap));
        this.columns = max;
        VerticalGridView grid = FontDecoderBase.createVerticalGrid(mainActivity, cardAdapter, max, gap, FontDecoderBase.dpToPx(22));
        LinearLayout column = FontDecoderBase.createVerticalLinear(mainActivity, FontDecoderBase.createScreenHeader(mainActivity, "02 // discover", "Discover"));
        column.setClipChildren(false);
        FontDecoderBase.addViewWithParams(column, linearLayout, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, FontDecoderBase.dpToPx(-8), 0, 0, 0, 244));
        FontDecoderBase.addViewWithParams(column, messageView, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, 0, 0, 0, 252));
        FontDecoderBase.addViewWithParams(column, FontDecoderBase.createGridFrame(mainActivity, grid), FontDecoderBase.createMarginParams(MATCH_PARENT, 0, 1.0F, 0, 0, 0, 0, 248));
        this.root = column;
        // Runs after root is assigned because rebuildFilters reads root for focus; reload then
        // starts the first page load.
        rebuildFilters();
        reload();
    }

    /**
     * Returns the rating strings for a card: IMDb formatted with one decimal in Locale.US, so 7.84
     * becomes "IMDb 7.8" with a dot on every device, and the tomato score wrapped with a prefix
     * and "%"; an absent rating contributes null.
     */
    public static ArrayList miniRatings(DItem dItem) {
        Number imdbRating = dItem.imdbRating;
        String str = null;
        String imdbText;
        if (imdbRating != null) {
            imdbText = "IMDb ".concat(String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(imdbRating.doubleValue())}, 1)));
        } else {
            imdbText = null;
        }
        Number rtScore = dItem.rtScore;
        return ArraysKt.filterNotNullTo(new String[]{imdbText, rtScore != null ? "🍅 " + rtScore.intValue() + "%" : str}, new ArrayList());
    }

    public final void reload() {
        // Any pending job is cancelled and dropped before the state resets, so the
        // following loadNextPage sees no running job.
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.pendingJob = null;
        this.items = new ArrayList<>();
        this.currentPage = 0;
        this.pageCount = 1;
        this.gridAdapter.setItems(CollectionsKt.emptyList());
        TextView textView = this.loadingText;
        textView.setVisibility(View.VISIBLE);
        textView.setText("Loading…");
        loadNextPage();
    }

    public final void rebuildFilters() {
        Object obj = this.restoreFocusTag;
        View root = this.root;
        if (obj == null) {
            View findFocus = root.findFocus();
            if (findFocus != null) {
                obj = findFocus.getTag();
            } else {
                obj = null;
            }
        }
        // Cleared on every rebuild so a later rebuild falls back to whatever view has focus.
        this.restoreFocusTag = null;
        LinearLayout linearLayout = this.tabRow;
        // All filter controls are recreated from current state, so each rebuild reflects the
        // latest kind, sort order and cached genres.
        linearLayout.removeAllViews();
        MainActivity mainActivity = this.activity;
        List tabs = CollectionsKt.listOf(new Pair[]{new Pair("film", "Movies"), new Pair("show", "TV shows")});
        FontDecoderBase.addViewWithDefaultParams(linearLayout, FontDecoderBase.createTabRow(mainActivity, tabs, this.kind, new StateUpdater(this, 1)));
        FontDecoderBase.addViewWithDefaultParams(linearLayout, FontDecoderBase.createDividerView(mainActivity));
        Iterable options = SortOptions.OPTIONS;
        ArrayList arrayList = new ArrayList();
        for (Object option : options) {
            Pair pair = (Pair) option;
            // TV shows have no "downloaded" ordering
            if (!Intrinsics.areEqual(pair.getFirst(), "downloaded") || !Intrinsics.areEqual(this.kind, "show")) {
                arrayList.add(pair);
            }
        }
        FontDecoderBase.addViewWithDefaultParams(linearLayout, FontDecoderBase.createTabRow(mainActivity, arrayList, this.sortOrder, new StateUpdater(this, 2)));
        FontDecoderBase.addViewWithDefaultParams(linearLayout, FontDecoderBase.createDividerView(mainActivity));
        // The genre load starts only when this kind has no cached list; until it arrives the
        // picker offers just "All genres".
        Iterable list = this.genreCache.get(this.kind);
        if (list == null) {
            GenreLoadKt.launchGenres(this);
        }
        List singletonList = CollectionsKt.listOf(new Pair("0", "All genres"));
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Genre genre : (Iterable<Genre>) list) {
            String valueOf = String.valueOf(genre.id);
            arrayList2.add(new Pair(valueOf, genre.name));
        }
        View genrePicker = FontDecoderBase.createOptionPicker(mainActivity, "Genre", CollectionsKt.plus((java.util.Collection) singletonList, (Iterable) arrayList2), String.valueOf(this.genreId), new StateUpdater(this, 3));
        // The fixed tag lets the focus restore below find the genre picker again after a rebuild.
        genrePicker.setTag("dd:genre");
        FontDecoderBase.addViewWithDefaultParams(linearLayout, genrePicker);
        if (obj != null) {
            View findViewWithTag = root.findViewWithTag(obj);
            if (findViewWithTag != null) {
                findViewWithTag.requestFocus();
            }
        }
    }

    public final void loadNextPage() {
        Job job = this.pendingJob;
        // On a fresh reload currentPage 0 is below pageCount 1, so the load starts; once
        // currentPage reaches pageCount nothing more is requested.
        if ((job == null || !job.isActive()) && this.currentPage < this.pageCount) {
            // The key joins the filters with '|', for example "film|trending|0", and is handed to
            // launchPage.
            String str = this.kind + '|' + this.sortOrder + '|' + this.genreId;
            this.pendingJob = DiscoverPageLoadKt.launchPage(this, str);
        }
    }

    public final void saveFilters() {
        MainActivity mainActivity = this.activity;
        // Writes the same keys the constructor reads, with the genre stored as a string to match
        // the parse there.
        mainActivity.getApp().getPrefs().putString("d-kind", this.kind);
        mainActivity.getApp().getPrefs().putString("d-by", this.sortOrder);
        mainActivity.getApp().getPrefs().putString("d-genre", String.valueOf(this.genreId));
    }

    @Override
    public final View getContentView() {
        return this.root;
    }

    @Override
    public final NavTab getRoute() {
        return this.tab;
    }

    @Override
    public final View getHeaderView() {
        // Prefers the control tagged "tab:" plus the current kind and falls back to the first
        // child of tabRow when none has that tag.
        View findViewWithTag = this.tabRow.findViewWithTag("tab:" + this.kind);
        return findViewWithTag == null ? this.tabRow.getChildAt(0) : findViewWithTag;
    }
}
