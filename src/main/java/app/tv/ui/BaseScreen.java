/*
 * Base class for every screen the MainActivity pushes. Subclasses supply header and content views
 * and may override the key, back, busy, pause and resume hooks, whose defaults do nothing or
 * report false. Each screen owns a coroutine scope created in the constructor. Work launched in
 * it, such as a search, is cancelled by dispose, so overrides of dispose must call super.
 */
package app.tv.ui;

import android.view.KeyEvent;
import android.view.View;

import com.talvorix.braindance.tv.MainActivity;

import coroutines.Coroutines;
import coroutines.Dispatchers;
import coroutines.RootJob;
import helpers.MathUtils;
import internal.Intrinsics;
import scheduling.Dispatcher;
import scopes.Empty;
import scopes.ScopeHolder;

public abstract class BaseScreen {
    public View secondaryView;
    public final ScopeHolder scope;
    public final MainActivity activity;
    public View view;

    public BaseScreen(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.activity = mainActivity;
        RootJob rootJob = Coroutines.newContext();
        Dispatcher dispatcher = Dispatchers.Default;
        // The scope's context is a fresh root job combined with Empty.INSTANCE, giving each screen
        // its own job that dispose can cancel as a whole.
        this.scope = new ScopeHolder(MathUtils.plus(rootJob, Empty.INSTANCE));
    }

    public abstract View getHeaderView();

    public abstract View getContentView();

    /**
     * Null means the screen belongs to no NavTab; SearchScreen2 returns Search.
     */
    public NavTab getRoute() {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean onKey(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "e");
        return false;
    }

    public boolean consumeBack() {
        return false;
    }

    public boolean isBusy() {
        return false;
    }

    public void dispose() {
        Coroutines.cancelScope(this.scope);
    }

    public final void showMessage(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "msg");
        // z is passed unchanged to the activity's showToast.
        this.activity.showToast(str, z);
    }
}
