/*
 * Stand-in for media3's Player (stubs/): the playback states, the listener and the calls the app
 * makes on a player. ExoPlayer's stand-in implements it.
 */
package androidx.media3.common;

import android.view.SurfaceView;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player events, delivered on the thread that built the player. */
    interface Listener {
        default void onPlayerError(PlaybackException error) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onPlaybackStateChanged(int playbackState) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    boolean isPlaying();

    int getPlaybackState();

    /** Position in the media, in milliseconds. */
    long getCurrentPosition();

    long getBufferedPosition();

    void play();

    void pause();

    void seekTo(long positionMs);

    void stop();

    void clearMediaItems();

    void setMediaItem(MediaItem mediaItem, long startPositionMs);

    void prepare();

    void release();

    void setVideoSurfaceView(SurfaceView surfaceView);
}
