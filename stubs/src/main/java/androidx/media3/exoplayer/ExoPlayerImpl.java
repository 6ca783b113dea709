/*
 * Stand-in for media3's ExoPlayer implementation (stubs/; the renderer is not rebuilt). prepare
 * loads the media item once on a worker thread through its media source; success makes the player
 * READY, a failure is reported as a PlaybackException and leaves it IDLE. While READY and asked to
 * play, the position advances with SystemClock.elapsedRealtime; when the media source told the
 * length, the player ENDS there. Every listener call arrives on the thread that built the player.
 * A video surface is only held: nothing is decoded or drawn.
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The position is kept as a start value plus elapsed clock time while playing. Each load runs on
 * one daemon thread and posts its outcome back to the building thread's handler, where a
 * generation count drops any load that a later stop has overtaken.
 */
final class ExoPlayerImpl implements ExoPlayer {
    private final MediaSource.Factory mediaSourceFactory;
    private final Handler handler;
    private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ExoPlayer stand-in loader");
        t.setDaemon(true);
        return t;
    });
    private final List<Listener> listeners = new ArrayList<>();
    private final Runnable endCheck = this::checkEnded;

    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    /** Position when the clock last started or stopped, and the clock's start time. */
    private long positionMs;
    private long clockStartMs;
    /** Length of the media when the source told it, else -1. */
    private long lengthMs = -1;
    /** Bumped by stop, so that a load still running when it is stopped is dropped. */
    private int loadGeneration;
    private SurfaceView surfaceView;

    ExoPlayerImpl(Context context, MediaSource.Factory mediaSourceFactory) {
        this.mediaSourceFactory = mediaSourceFactory;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        long now = positionMs + SystemClock.elapsedRealtime() - clockStartMs;
        return lengthMs >= 0 ? Math.min(now, lengthMs) : now;
    }

    /** Nothing is buffered ahead of the position. */
    @Override
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    @Override
    public void play() {
        playWhenReady = true;
        updatePlaying();
    }

    @Override
    public void pause() {
        playWhenReady = false;
        updatePlaying();
    }

    @Override
    public void seekTo(long ms) {
        positionMs = Math.max(0, lengthMs >= 0 ? Math.min(ms, lengthMs) : ms);
        clockStartMs = SystemClock.elapsedRealtime();
        // Unlike ExoPlayer, which masks a seek with BUFFERING before READY, a seek here goes
        // straight from ENDED to READY and never leaves READY.
        if (state == STATE_ENDED) {
            setState(STATE_READY);
            updatePlaying();
        }
        scheduleEndCheck();
    }

    @Override
    public void stop() {
        loadGeneration++;
        positionMs = getCurrentPosition();
        setPlaying(false);
        setState(STATE_IDLE);
    }

    @Override
    public void clearMediaItems() {
        stop();
        mediaItem = null;
        positionMs = 0;
        lengthMs = -1;
    }

    @Override
    public void setMediaItem(MediaItem item, long startPositionMs) {
        stop();
        mediaItem = item;
        positionMs = Math.max(0, startPositionMs);
        lengthMs = -1;
    }

    @Override
    public void prepare() {
        // Unlike ExoPlayer, which moves to ENDED when prepared with no media, this stub stays IDLE
        // and sends no event.
        if (mediaItem == null || state != STATE_IDLE || loader.isShutdown()) {
            return;
        }
        setState(STATE_BUFFERING);
        int generation = ++loadGeneration;
        MediaSource source = mediaSourceFactory.createMediaSource(mediaItem);
        loader.execute(() -> {
            try {
                long length = source.load();
                handler.post(() -> onLoaded(generation, length));
            } catch (Exception e) {
                handler.post(() -> onLoadFailed(generation, e));
            }
        });
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        loader.shutdownNow();
        handler.removeCallbacks(endCheck);
        surfaceView = null;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    private void onLoaded(int generation, long length) {
        if (generation != loadGeneration) {
            return;
        }
        lengthMs = length;
        setState(STATE_READY);
        updatePlaying();
    }

    private void onLoadFailed(int generation, Exception e) {
        if (generation != loadGeneration) {
            return;
        }
        setState(STATE_IDLE);
        PlaybackException error = new PlaybackException(e.getMessage(), e, errorCodeFor(e));
        for (Listener l : new ArrayList<>(listeners)) {
            l.onPlayerError(error);
        }
    }

    private static int errorCodeFor(Exception e) {
        if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            return PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS;
        }
        if (e instanceof SocketTimeoutException) {
            return PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT;
        }
        if (e instanceof UnknownServiceException) {
            return PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED;
        }
        if (e instanceof IOException) {
            return PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
        }
        return PlaybackException.ERROR_CODE_UNSPECIFIED;
    }

    private void updatePlaying() {
        setPlaying(playWhenReady && state == STATE_READY);
    }

    private void setPlaying(boolean value) {
        if (playing == value) {
            return;
        }
        if (value) {
            clockStartMs = SystemClock.elapsedRealtime();
        } else {
            positionMs = getCurrentPosition();
        }
        playing = value;
        scheduleEndCheck();
        for (Listener l : new ArrayList<>(listeners)) {
            l.onIsPlayingChanged(value);
        }
    }

    private void setState(int value) {
        if (state == value) {
            return;
        }
        state = value;
        for (Listener l : new ArrayList<>(listeners)) {
            l.onPlaybackStateChanged(value);
        }
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (playing && lengthMs >= 0) {
            handler.postDelayed(endCheck, Math.max(0, lengthMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (playing && lengthMs >= 0 && getCurrentPosition() >= lengthMs) {
            // Both change before either event, so listeners see the ended state in each.
            positionMs = lengthMs;
            playing = false;
            state = STATE_ENDED;
            for (Listener l : new ArrayList<>(listeners)) {
                l.onIsPlayingChanged(false);
            }
            for (Listener l : new ArrayList<>(listeners)) {
                l.onPlaybackStateChanged(STATE_ENDED);
            }
        } else {
            scheduleEndCheck();
        }
    }
}
