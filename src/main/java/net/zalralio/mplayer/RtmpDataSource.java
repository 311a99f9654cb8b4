/*
 * Adapts an RTMP client to the player's DataSource: open makes a new client for the spec's URI,
 * read passes straight through, and close releases the client and clears the field, so a second
 * close does nothing.
 */
package net.zalralio.mplayer;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import net.butterflytv.rtmp_client.RtmpClient;

import java.io.IOException;

/**
 * Reads an rtmp stream through an RTMP client.
 */
public class RtmpDataSource implements DataSource {

    private RtmpClient rtmpClient;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        rtmpClient = new RtmpClient();
        rtmpClient.open(dataSpec.uri.toString(), false);
        // A live stream has no known length.
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // read must come after open, since open sets rtmpClient and close clears it.
        return rtmpClient.read(buffer, offset, readLength);
    }

    @Override
    public void close() {
        if (rtmpClient != null) {
            rtmpClient.close();
            rtmpClient = null;
        }
    }
}
