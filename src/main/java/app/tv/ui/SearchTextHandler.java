/*
 * Routes text typed into one of the search screen's inputs into the SearchScreen. The kind is
 * fixed when the handler is built, and it picks which field takes the text and what gets refreshed
 * afterwards.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.TSearch;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Receives edited text: 0 = season, 1 = episode, anything else = sort key (re-sorts the shown results).
public final class SearchTextHandler implements Function1 {
    public final int kind;
    public final SearchScreen screen;

    public SearchTextHandler(SearchScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        String text = (String) o;
        // Season and episode edits pass their own kind to showSeasonPickers, so kind 0 refreshes
        // with 0 and kind 1 with 1.
        switch (kind) {
            case 0:
                {
                    SearchScreen screen = this.screen;
                    screen.season = text;
                    screen.showSeasonPickers(0);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    SearchScreen screen = this.screen;
                    screen.episode = text;
                    screen.showSeasonPickers(1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    SearchScreen screen = this.screen;
                    screen.sortKey = text;
                    // Before any search has produced results, the new sort key is only stored;
                    // once results exist, they are shown again with the true flag.
                    TSearch results = screen.results;
                    if (results != null) {
                        screen.showResults(results, true);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
