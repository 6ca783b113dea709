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

    public StateUpdater(DiscoverPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj) {
        String value = (String) obj;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(value, "it");
                // Mode 0 returns a String rather than Unit: the input unchanged when it starts with
                // "http", otherwise the result of absoluteUrl.
                return !StringsKt.startsWith(value, "http", false) ? this.page.activity.getApp().getApi().absoluteUrl(value) : value;
            case 1:
                Intrinsics.checkNotNullParameter(value, "v");
                this.page.restoreFocusTag = "tab:".concat(value);
                this.page.kind = value;
                // A new kind clears the genre, and "show" with the "downloaded" sort falls back to
                // "trending".
                this.page.genreId = 0;
                if (Intrinsics.areEqual(value, "show") && Intrinsics.areEqual(this.page.sortOrder, "downloaded")) {
                    this.page.sortOrder = "trending";
                }
                this.page.saveFilters();
                this.page.rebuildFilters();
                this.page.reload();
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(value, "v");
                this.page.sortOrder = value;
                this.page.restoreFocusTag = "tab:".concat(value);
                this.page.saveFilters();
                this.page.rebuildFilters();
                this.page.reload();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(value, "v");
                Integer intOrNull = StringsKt.toIntOrNull(value);
                // A string that is not a number becomes genre 0.
                int genreId = intOrNull == null ? 0 : intOrNull.intValue();
                this.page.genreId = genreId;
                this.page.saveFilters();
                this.page.rebuildFilters();
                this.page.reload();
                return Unit.INSTANCE;
        }
    }
}
