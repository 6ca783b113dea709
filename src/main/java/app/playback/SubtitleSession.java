/*
 * Tracks which subtitle is active for which file and guards cue loading. startSession resets all
 * cue state for a new file and subtitle. loadCueAt then launches a SubtitleCueLoader
 * in this scope, passing the session id that is current at request time.
 */
package app.playback;

import com.talvorix.braindance.tv.data.SubItem;

import app.callback.CueErrorListener;
import app.remote.HttpClient;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

/** Remembers the active subtitle source and its loaded cue window. */
public final class SubtitleSession {
    public final HttpClient repository;
    public final CoroutineScope scope;
    public final CueErrorListener onError;
    public boolean loaded;
    public SubItem subItem;
    public String sessionId;
    public final ArrayList<Pair<Double, Double>> loadedBlocks;
    // Set while a cue load is in flight so loads do not stack up.
    public boolean running;
    public String fileId;
    public List<SubtitleCue> cues;

    public SubtitleSession(HttpClient repository, CoroutineScope scope, CueErrorListener onError) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "scope");
        this.repository = repository;
        this.scope = scope;
        this.onError = onError;
        this.cues = CollectionsKt.emptyList();
        this.loadedBlocks = new ArrayList();
        this.sessionId = "";
        this.fileId = "";
    }

    public void loadCueAt(double t) {
        SubItem item = this.subItem;
        if (item == null) {
            return;
        }
        // Calls made while a load is in flight are dropped, not queued. The flag is set before the
        // task is launched.
        if (this.running) {
            return;
        }
        this.running = true;
        new SubtitleCueLoader(this, item, t, this.sessionId).launchIn(this.scope);
    }

    public void startSession(String fileId, SubItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.fileId = fileId;
        this.subItem = item;
        // The nanoTime suffix makes each start unique even for the same file and subtitle. A null
        // item produces an id such as "f1/null/123".
        this.sessionId = fileId + "/" + (item != null ? item.subtitleId : null) + "/" + System.nanoTime();
        this.cues = CollectionsKt.emptyList();
        this.loadedBlocks.clear();
        this.loaded = false;
        // running is cleared here, so a load started under the previous session cannot block the
        // first load of the new one.
        this.running = false;
    }
}
