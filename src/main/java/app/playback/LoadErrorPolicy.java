/*
 * Computes the retry delay for failed loads and handles an N.v_2 failure with code 503 apart from
 * all others.
 */
package app.playback;

import java.io.IOException;

/** Standard segment-retry backoff, but an HTTP 503 answer gets a shorter, capped retry delay. */
public final class LoadErrorPolicy extends androidx.leanback.widget.i_2 {
    @Override
    public long c(L.o_2 loadInfo) {
        IOException exception = (IOException) loadInfo.i;
        if (exception instanceof N.v_2 && ((N.v_2) exception).k == 503) {
            // The delay grows by 800 per step of h: an h of 3 gives 2400, and from an h of 5 on it
            // stays at 4000.
            return Math.min(loadInfo.h * 800L, 4000L);
        }
        return super.c(loadInfo);
    }

    public LoadErrorPolicy(int retryCount) {
        super(retryCount);
    }

    public static final LoadErrorPolicy DEFAULT_POLICY = new LoadErrorPolicy(6);
}
