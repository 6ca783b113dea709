/*
 * Handles a string for a DiscoverPage in one of four ways, chosen by a mode fixed at construction.
 * It resolves an image path (0), switches kind (1), switches sort order (2) or sets the genre (any
 * other mode). The three filter modes write page state and then call saveFilters, rebuildFilters
 * and reload in that order. That way the stored filters, the controls and the results all follow
 * the new value.
 */
package app.tv.ui;

import T1.v_2;
import f2.l_2;
import g2.g_2;
import o2.t_2;
import o2.u_2;

// Callback for the discover page; the mode selects which value is handled.
public final class StateUpdater implements l_2 {
    public final int mode;
    public final DiscoverPage page;

    public StateUpdater(DiscoverPage discoverPage, int i) {
        this.mode = i;
        this.page = discoverPage;
    }

    @Override
    public final Object d(Object obj) {
        Object unit = v_2.a;
        String str = (String) obj;
        switch (this.mode) {
            case 0:
                g_2.e(str, "it");
                // Mode 0 returns a String rather than v_2.a: the input unchanged when u_2.X with
                // "http" is true, otherwise the result of absoluteUrl.
                return !u_2.X(str, "http", false) ? this.page.host.services().images().absoluteUrl(str) : str;
            case 1:
                g_2.e(str, "v");
                DiscoverPage discoverPage = this.page;
                discoverPage.focusTag = "tab:".concat(str);
                discoverPage.kind = str;
                // A new kind clears the genre, and "show" with the "downloaded" sort falls back to
                // "trending".
                discoverPage.genreId = 0;
                if (g_2.a(str, "show") && g_2.a(discoverPage.sortOrder, "downloaded")) {
                    discoverPage.sortOrder = "trending";
                }
                discoverPage.saveFilters();
                discoverPage.rebuildFilters();
                discoverPage.reload();
                return unit;
            case 2:
                g_2.e(str, "v");
                DiscoverPage discoverPage2 = this.page;
                discoverPage2.sortOrder = str;
                discoverPage2.focusTag = "tab:".concat(str);
                discoverPage2.saveFilters();
                discoverPage2.rebuildFilters();
                discoverPage2.reload();
                return unit;
            default:
                g_2.e(str, "v");
                Integer intOrNull = t_2.Q(str);
                // A string for which t_2.Q yields null becomes genre 0.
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
