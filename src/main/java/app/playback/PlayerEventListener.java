/*
 * Receives player callbacks and writes their effects into the shared PlaybackController state: the
 * waiting flag, the playing and video-size delegates, the attempt counter and the saved progress.
 */
package app.playback;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

/**
 * Player listener that forwards errors, playing changes, playback state changes and video size
 * changes to the playback controller.
 */
public final class PlayerEventListener implements Player.Listener {
    public final PlaybackController owner;
    public PlayerEventListener(PlaybackController owner) { this.owner = owner; }

	@Override
	public void onPlayerError(PlaybackException e) {
		// recover from the further of the current and the start position
		double resumeAt = Math.max(owner.getPosition(), owner.getStartPosition());
		// Error codes listed in decoderErrorCodes mark a decoder failure; this flag and the resume
		// position go to PlaybackErrorHandler, which is launched on the owner's scope.
		boolean decoderError = owner.getDecoderErrorCodes().contains(e.errorCode);
		new PlaybackErrorHandler(owner, e, decoderError, resumeAt).launchIn(owner.getScope());
	}

    @Override
	public void onIsPlayingChanged(boolean playing) {
    	owner.setPlaying(playing);
    	if (playing) {
    		// actually playing again -> clear the retry counter
    		owner.setPlayAttempts(0);
			owner.setLoading(false);
    	} else if (owner.getPlayer().getPlaybackState() == Player.STATE_READY) {
    		// paused while ready: persist the position
            owner.reportProgress(true);
        }
	}

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // State 2 sets waiting and states 3 and 4 clear it; any other state leaves the flag as it
        // was.
        switch (playbackState) {
	        case Player.STATE_BUFFERING -> owner.setLoading(true);
	        case Player.STATE_READY, Player.STATE_ENDED -> owner.setLoading(false);
        }
        if (playbackState == Player.STATE_ENDED) {
        	// ended: persist the position
        	owner.reportProgress(true);
	        owner.getOnEnded().invoke();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Zero-sized reports are ignored, so the last valid width and height stay in place.
        if (videoSize.width > 0 && videoSize.height > 0) {
            owner.setVideoW(videoSize.width);
            owner.setVideoH(videoSize.height);
        }
    }
}
