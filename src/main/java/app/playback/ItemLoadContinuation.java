/*
 * Keeps the suspended state of fetchSubtitles (item, two controllers, label) between steps; j
 * stores the resumed result, sets label's sign bit and calls fetchSubtitles again with this
 * object.
 */
package app.playback;

public final class ItemLoadContinuation extends Z1.c_2 {
	public final PlaybackController owner;
	public ItemLoadContinuation(PlaybackController owner, X1.d_2 completion) { super(completion); this.owner = owner; }

	public Object result;
	public int label;
	public PlaybackController stateOwner;
	@Override
	public Object j(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.fetchSubtitles(null, ItemLoadContinuation.this);
	}

	public PlaybackController secondOwner;
	public Object item;
}
