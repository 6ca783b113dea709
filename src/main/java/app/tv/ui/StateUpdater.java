/*
 * Handles a string for a DiscoverPage in one of four ways, chosen by a mode fixed at construction.
 * It resolves an image path (0), switches kind (1), switches sort order (2) or sets the genre (any
 * other mode). The three filter modes write page state and then call saveFilters, rebuildFilters
 * and reload in that order. That way the stored filters, the controls and the results all follow
 * the new value.
 */
package app.tv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Callback for the discover page; the mode selects which value is handled.
public final class StateUpdater implements Function1 {
    public final int mode;
    public final DiscoverPage page;

    public StateUpdater(DiscoverPage discoverPage, int i) {
        this.mode = i;
        this.page = discoverPage;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        String str = (String) obj;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "it");
                // Mode 0 returns a String rather than Unit: the input unchanged when it starts with
                // "http", otherwise the result of absoluteUrl.
                return !StringsKt.startsWith(str, "http", false) ? this.page.activity.getApp().getApi().absoluteUrl(str) : str;
            case 1:
                Intrinsics.checkNotNullParameter(str, "v");
                DiscoverPage discoverPage = this.page;
                discoverPage.restoreFocusTag = "tab:".concat(str);
                discoverPage.kind = str;
                // A new kind clears the genre, and "show" with the "downloaded" sort falls back to
                // "trending".
                discoverPage.genreId = 0;
                if (Intrinsics.areEqual(str, "show") && Intrinsics.areEqual(discoverPage.sortOrder, "downloaded")) {
                    discoverPage.sortOrder = "trending";
                }
                discoverPage.saveFilters();
                discoverPage.rebuildFilters();
                discoverPage.reload();
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter(str, "v");
                DiscoverPage discoverPage2 = this.page;
                discoverPage2.sortOrder = str;
                discoverPage2.restoreFocusTag = "tab:".concat(str);
                discoverPage2.saveFilters();
                discoverPage2.rebuildFilters();
                discoverPage2.reload();
                return unit;
            default:
                Intrinsics.checkNotNullParameter(str, "v");
                Integer intOrNull = StringsKt.toIntOrNull(str);
                // A string that is not a number becomes genre 0.
                int intValue = intOrNull == null ? 0 : intOrNull.intValue();
                DiscoverPage discoverPage3 = this.page;
                discoverPage3.genreId = intValue;
                discoverPage3.saveFilters();
                discoverPage3.rebuildFilters();
                discoverPage3.reload();
                return unit;
        }
    }
}
