/*
 * Stand-in for media3's LoadErrorHandlingPolicy (stubs/): decides whether a failed load is tried
 * again, and after how long.
 */
package androidx.media3.exoplayer.upstream;

import java.io.IOException;

public interface LoadErrorHandlingPolicy {
    /** Returned by getRetryDelayMsFor when the error is final. */
    long TIME_UNSET = Long.MIN_VALUE + 1;

    final class LoadErrorInfo {
        public final IOException exception;
        /** How many times this load has failed, this failure included. */
        public final int errorCount;

        public LoadErrorInfo(IOException exception, int errorCount) {
            this.exception = exception;
            this.errorCount = errorCount;
        }
    }

    long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo);

    int getMinimumLoadableRetryCount(int dataType);
}
