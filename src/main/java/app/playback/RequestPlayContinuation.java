/*
 * Keeps the suspended state of requestPlay (position, file, controller, label) between steps;
 * invokeSuspend stores the resumed result, sets label's sign bit and calls requestPlay again with this object.
 */
package app.playback;

import com.talvorix.braindance.tv.data.FileView;

public final class RequestPlayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public final PlaybackController owner;
	public RequestPlayContinuation(PlaybackController owner, kotlin.coroutines.Continuation completion) { super(completion); this.owner = owner; }

	public Object result;
	public double position;
	public int label;
	public PlaybackController stateOwner;
	public FileView file;
	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.requestPlay(0.0, RequestPlayContinuation.this);
	}
}
