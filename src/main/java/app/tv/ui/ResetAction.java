/*
 * Bound to a SearchScreen: mode 0 runs the search again, and any other mode clears the results and
 * moves focus back to the search input.
 */
package app.tv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    public final int mode;
    public final SearchScreen owner;

    public ResetAction(SearchScreen searchScreen, int mode) {
        this.mode = mode;
        this.owner = searchScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.owner.runSearch();
                return Unit.INSTANCE;
            default:
                {
                    SearchScreen owner = this.owner;
                    owner.resultsLayout.removeAllViews();
                    owner.searchInput.requestFocus();
                    return Unit.INSTANCE;
                }
        }
    }
}
