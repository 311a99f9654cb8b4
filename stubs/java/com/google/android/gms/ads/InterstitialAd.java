package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Play services' InterstitialAd (no ad service here): a request loads at once, and
 * showing it displays nothing.
 */
public class InterstitialAd {

    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
    }
}
