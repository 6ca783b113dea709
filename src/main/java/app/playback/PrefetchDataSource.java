/*
 * Wraps another DataSource and, for HLS segment URLs opened at offset 0, pulls the first bytes
 * into memory during open so that later read calls copy from that array. The fields cachedBytes,
 * cachedLength and readOffset are shared state: open resets and refills them, read advances
 * readOffset, and close drops the array. Callers must call open before read, and each later open
 * starts a fresh buffer for the new spec.
 */
package app.playback;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read-ahead wrapper for HLS fragmented-MP4 segments.
 *
 * When a segment-shaped URL (an MP4 under /hls/<id>/) is opened at position 0, up to the first
 * 256 KiB are read from the upstream source into memory. Reads are served from that buffer until
 * it is used up and then go to the upstream source. close() drops the buffer.
 */
public final class PrefetchDataSource implements DataSource {

    public final DataSource upstream;
    public byte[] cachedBytes;
    public int cachedLength;
    public int readOffset;

    public PrefetchDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // The upstream is opened first and its length is returned untouched, so the prefetch never
        // changes the reported size.
        long length = upstream.open(dataSpec);
        cachedBytes = null;
        readOffset = 0;
        cachedLength = 0;

        // Only a segment opened from its start is read ahead.
        String path = dataSpec.uri.getPath();
        if (path == null) {
            path = "";
        }
        // Example: the path /hls/3fa9/12.mp4 matches, but an uppercase hex id or a start position
        // other than 0 skips the prefetch.
        if (dataSpec.position == 0 && segmentPathRegex.toPattern().matcher(path).find()) {
            int prefetchSize = 256 * 1024;
            byte[] data = new byte[prefetchSize];
            int totalRead = 0;
            // The loop stops at 256 KiB or at -1, so a 100 KiB segment leaves totalRead at 102400
            // and the upstream at its end.
            while (totalRead < prefetchSize) {
                int bytesRead = upstream.read(data, totalRead, prefetchSize - totalRead);
                if (bytesRead == -1) break;
                totalRead += bytesRead;
            }
            cachedBytes = data;
            cachedLength = totalRead;
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        // Once cachedLength bytes have been served, reads pass to the upstream, which already sits
        // just after the prefetched bytes, so the stream stays continuous.
        if (cachedBytes != null && readOffset < cachedLength) {
            int n = Math.min(readLength, cachedLength - readOffset);
            System.arraycopy(cachedBytes, readOffset, buffer, offset, n);
            readOffset += n;
            return n;
        }
        return upstream.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        cachedBytes = null;
        upstream.close();
    }

    // MP4 fragment box types.
    public static final Set cacheableBoxTypes = kotlin.collections.SetsKt.setOf(new String[]{"moof", "traf"});
    public static final kotlin.text.Regex segmentPathRegex = new kotlin.text.Regex("/hls/[0-9a-f]+/\\d+\\.mp4$");
}
