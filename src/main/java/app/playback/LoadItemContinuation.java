/*
 * Keeps the suspended state of loadItem (text, flag, controller, label) between steps; invokeSuspend stores
 * the resumed result, sets label's sign bit and calls loadItem again with this object.
 */
package app.playback;

public final class LoadItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public final PlaybackController owner;
	public LoadItemContinuation(PlaybackController owner, kotlin.coroutines.Continuation completion) { super(completion); this.owner = owner; }

	public Object result;
	public int label;
	public PlaybackController stateOwner;
	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.loadItem(null, null, false, LoadItemContinuation.this);
	}

    public boolean flag;
    public String text;
}
