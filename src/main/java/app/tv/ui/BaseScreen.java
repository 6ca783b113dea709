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

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public abstract class BaseScreen {
    public View backTarget;
    public final CoroutineScope scope;
    public final MainActivity activity;
    public View savedFocus;

    public BaseScreen(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.activity = mainActivity;
        Job rootJob = SupervisorKt.SupervisorJob(null);
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        // The scope's context is a fresh supervisor job on the main thread, giving each screen
        // its own job that dispose can cancel as a whole, and letting its work touch views.
        this.scope = CoroutineScopeKt.CoroutineScope(rootJob.plus(dispatcher));
    }

    public abstract View getHeaderView();

    public abstract View getContentView();

    /**
     * Null means the screen belongs to no NavTab; LibrarySearchScreen returns Search.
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

    /**
     * True when the screen handled a back press itself; MainActivity then does nothing more.
     */
    public boolean onBack() {
        return false;
    }

    public boolean isBusy() {
        return false;
    }

    public void dispose() {
        CoroutineScopeKt.cancel(this.scope, null);
    }

    public final void showMessage(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "msg");
        // z is passed unchanged to the activity's showToast.
        this.activity.showToast(str, z);
    }
}
