/*
 * Keeps the suspended state of downloadSub (item, two controllers, label) between steps;
 * invokeSuspend stores the resumed result, sets label's sign bit and calls downloadSub again with this
 * object.
 */
package app.playback;

public final class DownloadSubContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public final PlaybackController owner;
	public DownloadSubContinuation(PlaybackController owner, kotlin.coroutines.Continuation completion) { super(completion); this.owner = owner; }

	public Object result;
	public int label;
	public PlaybackController stateOwner;
	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.downloadSub(null, DownloadSubContinuation.this);
	}

	public PlaybackController secondOwner;
	public Object item;
}
