/*
 * Tracks which subtitle is active for which file and guards cue loading. startSession resets all
 * cue state for a new file and subtitle. loadCueAt then launches a LoadCuesTask through r2.w_2.m
 * in this scope, passing the session id that is current at request time.
 */
package app.playback;

import com.talvorix.braindance.tv.data.SubItem;

import app.callback.CueUpdateListener;
import app.remote.HttpClient;

import java.util.ArrayList;
import java.util.List;

/** Remembers the active subtitle source and its loaded cue window. */
public final class SubtitleSession {
    public final HttpClient repository;
    public final r2.u_2 scope;
    public final f2.l_2 timer;
    public boolean loaded;
    public SubItem subItem;
    public String sessionId;
    public final ArrayList pending;
    // Set while a cue load is in flight so loads do not stack up.
    public boolean running;
    public String fileId;
    public List cues;

    public SubtitleSession(HttpClient repository, r2.u_2 scope, CueUpdateListener timer) {
        super();
        g2.g_2.e(scope, "scope");
        this.repository = repository;
        this.scope = scope;
        this.timer = timer;
        this.cues = U1.r_2.h;
        this.pending = new ArrayList();
        this.sessionId = "";
        this.fileId = "";
    }

    public void loadCueAt(double t) {
        SubItem loaded = this.subItem;
        if (loaded == null) {
            return;
        }
        // Calls made while a load is in flight are dropped, not queued. The flag is set before the
        // task is launched.
        if (this.running) {
            return;
        }
        this.running = true;
        String job = this.sessionId;
        r2.w_2.m(this.scope, null, new LoadCuesTask(this, loaded, t, job, null), 3);
    }

    public void startSession(String tokFullId, SubItem item) {
        g2.g_2.e(tokFullId, "fileId");
        this.fileId = tokFullId;
        this.subItem = item;
        // The nanoTime suffix makes each start unique even for the same file and subtitle. A null
        // item produces an id such as "f1/null/123".
        this.sessionId = tokFullId + "/" + (item != null ? item.subtitleId : null) + "/" + System.nanoTime();
        this.cues = U1.r_2.h;
        this.pending.clear();
        this.loaded = false;
        // running is cleared here, so a load started under the previous session cannot block the
        // first load of the new one.
        this.running = false;
    }
}
