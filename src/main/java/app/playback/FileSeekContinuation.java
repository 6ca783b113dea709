/*
 * Keeps the suspended state of startPlayback (d, file, three controller references, label) between
 * steps; j stores the resumed result, sets label's sign bit and calls startPlayback again with
 * this object.
 */
package app.playback;

import com.talvorix.braindance.tv.data.FileView;

public final class FileSeekContinuation extends Z1.c_2 {
	public final PlaybackController owner;
	public FileSeekContinuation(PlaybackController owner, X1.d_2 completion) { super(completion); this.owner = owner; }

	public Object result;
	public int label;
	public PlaybackController first, stateOwner, second;
	@Override
	public Object j(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.startPlayback(null, 0.0, FileSeekContinuation.this);
	}

	public double d;
    public FileView file;
}
