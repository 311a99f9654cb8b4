package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for ExoPlayer 1.x's DefaultUriDataSource (not served here): reads any URL that Java
 * opens (http, https, file).
 */
public class DefaultUriDataSource implements DataSource {

    private final String mUserAgent;
    private InputStream mInput;

    public DefaultUriDataSource(String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Only URLs that java.net.URL can open work here, whereas ExoPlayer's class also reads
        // asset: and content: URIs.
        URLConnection connection = new URL(dataSpec.uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", mUserAgent);
        mInput = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return mInput.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (mInput != null) {
            mInput.close();
            mInput = null;
        }
    }
}
