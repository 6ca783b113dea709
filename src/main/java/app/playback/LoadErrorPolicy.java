/*
 * Computes the retry delay for failed loads and handles an HTTP status failure with code 503 apart from
 * all others.
 */
package app.playback;

import java.io.IOException;

/** Standard segment-retry backoff, but an HTTP 503 answer gets a shorter, capped retry delay. */
public final class LoadErrorPolicy extends androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy {
    @Override
    public long getRetryDelayMsFor(androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo loadInfo) {
        IOException exception = loadInfo.exception;
        if (exception instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException && ((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) exception).responseCode == 503) {
            // The delay grows by 800 per error: an errorCount of 3 gives 2400, and from 5 on it
            // stays at 4000.
            return Math.min(loadInfo.errorCount * 800L, 4000L);
        }
        return super.getRetryDelayMsFor(loadInfo);
    }

    public LoadErrorPolicy(int retryCount) {
        super(retryCount);
    }

    public static final LoadErrorPolicy DEFAULT_POLICY = new LoadErrorPolicy(6);
}
