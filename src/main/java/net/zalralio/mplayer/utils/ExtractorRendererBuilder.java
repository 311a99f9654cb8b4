/*
 * Extends the media library's render builder so that stream URLs starting with "rtmp" are read
 * through an RtmpDataSource, while any other URL uses the parent's default data source.
 */
package net.zalralio.mplayer.utils;

import android.content.Context;

import com.devbrackets.android.exomedia.core.builder.RenderBuilder;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.TransferListener;

import net.zalralio.mplayer.RtmpDataSource;

public class ExtractorRendererBuilder extends RenderBuilder {

    public ExtractorRendererBuilder(Context context, String userAgent, String url) {
        super(context, userAgent, url);
    }

    @Override
    protected DataSource createDataSource(Context context, TransferListener listener, String userAgent) {
        // Case-sensitive prefix test on the whole URI string; the listener and user agent are not
        // passed to the RTMP source.
        return uri.toString().startsWith("rtmp")
                ? new RtmpDataSource()
                : super.createDataSource(context, listener, userAgent);
    }
}
