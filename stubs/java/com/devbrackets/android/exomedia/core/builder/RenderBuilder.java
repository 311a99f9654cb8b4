package com.devbrackets.android.exomedia.core.builder;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.TransferListener;

/**
 * Stand-in for ExoMedia's RenderBuilder (ExoMedia is not served here): keeps the stream's URI and
 * gives the engine's default data source for it.
 */
public class RenderBuilder {

    protected final Uri uri;

    public RenderBuilder(Context context, String userAgent, String uri) {
        this.uri = Uri.parse(uri);
    }

    /**
     * Ignores context and listener, which ExoMedia hands on to the source.
     */
    protected DataSource createDataSource(Context context, TransferListener listener, String userAgent) {
        return new DefaultUriDataSource(userAgent);
    }
}
