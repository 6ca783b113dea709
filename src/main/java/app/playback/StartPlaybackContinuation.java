/*
 * Keeps the suspended state of startPlayback (d, file, three controller references, label) between
 * steps; invokeSuspend stores the resumed result, sets label's sign bit and calls startPlayback again with
 * this object.
 */
package app.playback;

import com.talvorix.braindance.tv.data.FileView;

public final class StartPlaybackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public final PlaybackController owner;
	public StartPlaybackContinuation(PlaybackController owner, kotlin.coroutines.Continuation completion) { super(completion); this.owner = owner; }

	public Object result;
	public int label;
	public PlaybackController first, stateOwner, second;
	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.startPlayback(null, 0.0, StartPlaybackContinuation.this);
	}

	public double d;
    public FileView file;
}
