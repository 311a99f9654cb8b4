package com.google.android.exoplayer.upstream;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 1.x's DataSource (not served here): a source of bytes for a stream.
 */
public interface DataSource {

    /**
     * Opens the source; returns the length in bytes, or -1 when it is not known.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Reads up to readLength bytes; returns -1 at the end of the stream.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
