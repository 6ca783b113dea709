/*
 * Stand-in for media3's ExoPlayer and its Builder (stubs/). The player is a renderer, which is not
 * rebuilt here: ExoPlayerImpl opens the media once through the media source factory it is given,
 * reports READY or a PlaybackException, and advances the position with the clock while playing. It
 * decodes nothing.
 */
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {
    final class Builder {
        private final Context context;
        private MediaSource.Factory mediaSourceFactory;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayerImpl(context, mediaSourceFactory);
        }
    }
}
