package com.google.android.gms.ads;

/**
 * Stand-in for Play services' AdRequest (no ad service here): a request, built with or without a
 * test device.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Drops the device id, which Play services' builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
