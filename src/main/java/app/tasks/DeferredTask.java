/*
 * Work a screen posts to run once its rebuilt views are attached and laid out, chosen by kind.
 * Kind 14 focuses HomeView's header (its play button) when nothing inside the page holds focus.
 * Kind 17 sweeps the hero's glow line once from the top of the hero to its bottom edge. Kind 18
 * gives focus back to the view of MediaPanel that carries the saved tag, or to the panel's header
 * view when no such view exists any more.
 */
package app.tasks;

import android.view.View;
import android.widget.FrameLayout;

import app.tv.ui.HomeView;
import app.tv.ui.MediaPanel;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object owner;

    public DeferredTask(Object arg, int kind, Object owner) {
        this.kind = kind;
        this.arg = arg;
        this.owner = owner;
    }

    public DeferredTask(int kind, Object owner) {
        this(null, kind, owner);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14: {
                HomeView home = (HomeView) this.owner;
                View header = home.getHeaderView();
                if (!home.getContentView().hasFocus() && header != null) {
                    header.requestFocus();
                }
                return;
            }
            case 17: {
                View line = (View) this.arg;
                View hero = (View) this.owner;
                line.setTranslationY(0.0F);
                line.animate().translationY(hero.getHeight() - line.getHeight()).setDuration(1600L).start();
                return;
            }
            default: {
                MediaPanel panel = (MediaPanel) this.owner;
                String focusTag = (String) this.arg;
                View tagged = focusTag != null ? ((FrameLayout) panel.container).findViewWithTag(focusTag) : null;
                View target = tagged != null ? tagged : panel.getHeaderView();
                if (target != null) {
                    target.requestFocus();
                }
                return;
            }
        }
    }
}
