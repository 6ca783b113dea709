/*
 * Keeps the suspended state of loadItem (text, flag, controller, label) between steps; j stores
 * the resumed result, sets label's sign bit and calls loadItem again with this object.
 */
package app.playback;

public final class TextLoadContinuation extends Z1.c_2 {
	public final PlaybackController owner;
	public TextLoadContinuation(PlaybackController owner, X1.d_2 completion) { super(completion); this.owner = owner; }

	public Object result;
	public int label;
	public PlaybackController stateOwner;
	@Override
	public Object j(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.loadItem(null, null, false, TextLoadContinuation.this);
	}

    public boolean flag;
    public String text;
}
