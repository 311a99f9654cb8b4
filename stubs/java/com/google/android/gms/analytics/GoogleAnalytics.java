package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleAnalytics (no analytics service here): makes trackers from a
 * tracker configuration resource, and sends nothing.
 */
public class GoogleAnalytics {

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    /**
     * A new object per call; Play services returns one shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    public Tracker newTracker(int configResId) {
        // Fails as the real one does when the configuration resource is missing.
        mContext.getResources().getXml(configResId).close();
        return new Tracker();
    }
}
