/*
 * Stand-in for media3's DefaultMediaSourceFactory (stubs/): makes the media source for an item from
 * the data source factory it was given. Loading opens the item's URI once through a new data
 * source; a failed open is tried again only while the load-error policy gives a delay and its retry
 * count allows. An HLS item's playlist is read to learn its length (the sum of its #EXTINF
 * durations once it has #EXT-X-ENDLIST); nothing else is read or decoded.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.ExtractorsFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    private static final String HLS = "application/x-mpegURL";
    private static final int MAX_PLAYLIST_BYTES = 1 << 20;

    private final DataSource.Factory dataSourceFactory;
    private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy(3);

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public DefaultMediaSourceFactory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        return this;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return () -> load(mediaItem);
    }

    private long load(MediaItem item) throws IOException {
        for (int errorCount = 1; ; errorCount++) {
            DataSource source = dataSourceFactory.createDataSource();
            try {
                source.open(new DataSpec(item.uri));
                return HLS.equals(item.mimeType) ? playlistLengthMs(source) : -1;
            } catch (IOException e) {
                long delay = loadErrorHandlingPolicy.getRetryDelayMsFor(new LoadErrorHandlingPolicy.LoadErrorInfo(e, errorCount));
                if (delay == LoadErrorHandlingPolicy.TIME_UNSET || errorCount > loadErrorHandlingPolicy.getMinimumLoadableRetryCount(0)) {
                    throw e;
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            } finally {
                source.close();
            }
        }
    }

    private static long playlistLengthMs(DataSource source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (out.size() < MAX_PLAYLIST_BYTES && (n = source.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        double seconds = 0;
        boolean ended = false;
        for (String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                try {
                    seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
                } catch (NumberFormatException ignored) {
                    // a malformed duration adds nothing
                }
            } else if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        return ended ? Math.round(seconds * 1000) : -1;
    }
}
