/*
 * Stand-in for media3's OkHttpDataSource (stubs/): reads an http(s) URI through the OkHttp
 * Call.Factory it was built with, so the app's client (and its cookie) makes every request. A
 * position past 0 is asked for with a Range header; a status that is not 2xx throws
 * InvalidResponseCodeException.
 */
package androidx.media3.datasource.okhttp;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens one OkHttp call per open and streams its response body.
 */
public final class OkHttpDataSource implements HttpDataSource {
    public static final class Factory implements HttpDataSource.Factory {
        private final Call.Factory callFactory;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(callFactory);
        }
    }

    private final Call.Factory callFactory;
    private Uri uri;
    private Response response;
    private InputStream stream;

    private OkHttpDataSource(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    /**
     * Unlike media3, the listener is ignored, so no transfers are ever reported.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        Request.Builder request = new Request.Builder().url(uri.toString());
        if (dataSpec.position > 0) {
            request.header("Range", "bytes=" + dataSpec.position + "-");
        }
        Response r = callFactory.newCall(request.build()).execute();
        if (!r.isSuccessful()) {
            r.close();
            throw new InvalidResponseCodeException(r.code(), r.message());
        }
        response = r;
        // Unlike media3, which skips to the position itself when a ranged request gets a 200, this
        // stub streams from the body's start.
        stream = r.body().byteStream();
        return r.body().contentLength();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        return stream.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
        response = null;
        stream = null;
    }
}
