/*
 * Stand-in for media3's MediaSource (stubs/): one media item bound to the data source that reads it.
 * The stand-in player only asks it to load once.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

import java.io.IOException;

public interface MediaSource {
    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }

    /**
     * Opens the item once and reads what the player needs: returns the length of the media in
     * milliseconds when the source can tell it (a finished HLS playlist), else -1.
     */
    long load() throws IOException;
}
