/*
 * Receives player callbacks and writes their effects into the shared PlaybackController state: the
 * waiting flag, the playing and video-size delegates, the attempt counter and the saved progress.
 */
package app.playback;

import I.P_2;
import I.U_2;
import I.l0;

/**
 * Player listener that forwards errors, playing changes, playback state changes and video size
 * changes to the playback controller.
 */
public final class PlayerEventListener implements U_2 {
    public final PlaybackController owner;
    public PlayerEventListener(PlaybackController owner) { this.owner = owner; }

	@Override
	public void D(P_2 e) {
		// recover from the further of the current and the start position
		double resumeAt = Math.max(owner.playbackPosition, owner.startPosition);
		// Only error codes listed in retryableCodes allow a retry; this decision and the resume
		// position go to PlayerErrorRecovery, which is launched on the owner's scope.
		boolean canRetry = owner.retryableCodes.contains(e.h);
		r2.w_2.m(owner.scope, null, new PlayerErrorRecovery(owner, e, canRetry, resumeAt, null), 3);
	}

    @Override
	public void L(boolean playing) {
    	owner.playingDelegate.d0(PlaybackController.delegatedProperties[10], playing);
    	if (playing) {
    		// actually playing again -> clear the retry counter
    		owner.playAttempts = 0;
			owner.setWaiting(false);
    	} else if (owner.player.J() == 3) {
    		// paused while ready: persist the position
            owner.reportProgress(true);
        }
	}

    @Override
    public void b(int playbackState) {
        // State 2 sets waiting and states 3 and 4 clear it; any other state leaves the flag as it
        // was.
        switch (playbackState) {
	        case 2 -> owner.setWaiting(true);
	        case 3, 4 -> owner.setWaiting(false);
        }
        if (playbackState == 4) {
        	// ended: persist the position
        	owner.reportProgress(true);
	        owner.trackCache.a();
        }
    }

    @Override
    public void j(l0 videoSize) {
        // Zero-sized reports are ignored, so the last valid width and height stay in place.
        if (videoSize.a > 0 && videoSize.b > 0) {
            owner.videoWidthDelegate.d0(PlaybackController.delegatedProperties[8], videoSize.a);
            owner.videoHeightDelegate.d0(PlaybackController.delegatedProperties[9], videoSize.b);
        }
    }
}
