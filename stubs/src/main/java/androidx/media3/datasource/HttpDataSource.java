/*
 * Stand-in for media3's HttpDataSource (stubs/): a DataSource over HTTP, and the error it throws
 * when the server answers with a status that is not 2xx.
 */
package androidx.media3.datasource;

import java.io.IOException;

public interface HttpDataSource extends DataSource {
    class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode, String message) {
            super("Response code: " + responseCode + (message == null || message.isEmpty() ? "" : " " + message));
            this.responseCode = responseCode;
        }
    }
}
