package com.google.android.gms.ads;

/**
 * Stand-in for Play services' AdListener (not served here): the callbacks an AdView gives.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
