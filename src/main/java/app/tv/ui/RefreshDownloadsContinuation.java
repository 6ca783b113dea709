/*
 * Resumption state for SearchScreen.refreshDownloads: it keeps the receiver, the last resumed
 * result and a label, and on resume re-enters that method, passing itself.
 */
package app.tv.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshDownloadsContinuation extends ContinuationImpl {
    public int label;
    public SearchScreen ownerResult;
    public final SearchScreen receiver;
    public Object result;

    public RefreshDownloadsContinuation(SearchScreen searchScreen, Continuation continuation) {
        super(continuation);
        this.receiver = searchScreen;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.refreshDownloads(this);
    }
}
