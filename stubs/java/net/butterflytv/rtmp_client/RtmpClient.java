package net.butterflytv.rtmp_client;

import java.io.IOException;

/**
 * Stand-in for an RTMP client (librtmp's native wrapper does not run on this host): there is no
 * RTMP server here, so every connection is refused.
 */
public class RtmpClient {

    public void open(String url, boolean isPublishMode) throws IOException {
        throw new IOException("Connection refused: no RTMP server for " + url);
    }

    /**
     * Always throws in this stub; the real client returns the number of bytes read.
     */
    public int read(byte[] data, int offset, int size) throws IOException {
        throw new IOException("Not connected");
    }

    public void close() {
    }
}
