/*
 * Checks which DataSource ExtractorRendererBuilder creates for a stream URL: an RtmpDataSource for
 * rtmp URLs and the default URI source for others.
 */
package net.zalralio.mplayer.utils;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;

import net.zalralio.mplayer.AppTestBase;
import net.zalralio.mplayer.RtmpDataSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ExtractorRendererBuilderTest extends AppTestBase {

    private static DataSource sourceFor(String url) {
        Context context = RuntimeEnvironment.getApplication();
        // createDataSource takes no URL, so the type of source depends only on the URL given to
        // the constructor.
        return new ExtractorRendererBuilder(context, "MPlayer", url).createDataSource(context, null, "MPlayer");
    }

    @Test
    public void rtmpStreamsAreReadThroughTheRtmpClient() throws Exception {
        String url = "rtmp://localhost/live/citynews";
        DataSource source = sourceFor(url);
        assertTrue(source instanceof RtmpDataSource);
        try {
            // No RTMP server answers on localhost, so open must fail with an IOException. If it
            // returns, the test fails, and close runs either way.
            source.open(new DataSpec(Uri.parse(url)));
            throw new AssertionError("no RTMP server here");
        } catch (IOException expected) {
        } finally {
            source.close();
        }
    }

    @Test
    public void otherStreamsGetTheEnginesDefaultSource() {
        assertTrue(sourceFor("http://localhost:18089/stream/kjaz") instanceof DefaultUriDataSource);
    }
}
