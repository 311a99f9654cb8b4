package com.google.android.exoplayer.upstream;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer 1.x's DataSpec (not served here): what a DataSource opens.
 */
public class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
