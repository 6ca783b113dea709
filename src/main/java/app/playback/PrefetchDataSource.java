/*
 * Wraps another N.h_2 source and, for HLS segment URLs opened at offset 0, pulls the first bytes
 * into memory during d so that later m calls copy from that array. The fields cachedBytes,
 * cachedLength and readOffset are shared state: d resets and refills them, m advances readOffset,
 * and close drops the array. Callers must call d before m, and each later d starts a fresh buffer
 * for the new spec.
 */
package app.playback;

import android.net.Uri;

import app.tv.ui.FontDecoderBase;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Read-ahead wrapper for HLS fragmented-MP4 segments.
 *
 * When a segment-shaped URL (an MP4 under /hls/<id>/) is opened at position 0, up to the first
 * 256 KiB are read from the upstream source into memory. Reads are served from that buffer until
 * it is used up and then go to the upstream source. close() drops the buffer.
 */
public final class PrefetchDataSource implements N.h_2 {

    public final N.h_2 upstream;
    public byte[] cachedBytes;
    public int cachedLength;
    public int readOffset;

    public PrefetchDataSource(N.h_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public void a(N.A_2 transferListener) {
        upstream.a(transferListener);
    }

    @Override
    public long d(N.k_2 dataSpec) throws I.O_2, N.i_2, UnsupportedEncodingException {
        // The upstream is opened first and its length is returned untouched, so the prefetch never
        // changes the reported size.
        long length = upstream.d(dataSpec);
        cachedBytes = null;
        readOffset = 0;
        cachedLength = 0;

        // Only a segment opened from its start is read ahead.
        String path = dataSpec.a.getPath();
        if (path == null) {
            path = "";
        }
        // Example: the path /hls/3fa9/12.mp4 matches, but an uppercase hex id or a start position
        // other than 0 skips the prefetch.
        if (dataSpec.f == 0 && ((Pattern) segmentPathRegex.i).matcher(path).find()) {
            int estimatedSize = 256 * 1024;
            byte[] data = new byte[estimatedSize];
            int totalRead = 0;
            // The loop stops at 256 KiB or at -1, so a 100 KiB segment leaves totalRead at 102400
            // and the upstream at its end.
            while (totalRead < estimatedSize) {
                int bytesRead = upstream.m(data, totalRead, estimatedSize - totalRead);
                if (bytesRead == -1) break;
                totalRead += bytesRead;
            }
            android.support.v4.media.session.b_2.s0(totalRead, 0, totalRead, data);
            cachedBytes = data;
            cachedLength = totalRead;
        }
        return length;
    }

    @Override
    public int m(byte[] buffer, int offset, int readLength) throws N.B_2, N.a_2, N.d_2, N.q_2, N.t_2, N.x_2 {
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
        return upstream.m(buffer, offset, readLength);
    }

    @Override
    public Uri g() {
        return upstream.g();
    }

    @Override
    public Map j() {
        return upstream.j();
    }

    @Override
    public void close() throws N.a_2, N.d_2, N.q_2, N.t_2, N.x_2 {
        cachedBytes = null;
        upstream.close();
    }

    // MP4 fragment box types.
    public static final Set cacheableBoxTypes = FontDecoderBase.setOf(new String[]{"moof", "traf"});
    public static final T1.d_2 segmentPathRegex = new T1.d_2("/hls/[0-9a-f]+/\\d+\\.mp4$");
}
