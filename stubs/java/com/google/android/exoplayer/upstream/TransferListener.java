package com.google.android.exoplayer.upstream;

/**
 * Stand-in for ExoPlayer 1.x's TransferListener (not served here); the app only hands it on.
 */
public interface TransferListener {
}
