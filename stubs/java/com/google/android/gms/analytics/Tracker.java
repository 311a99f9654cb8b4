package com.google.android.gms.analytics;

/**
 * Stand-in for Play services' analytics Tracker (no analytics service here).
 */
public class Tracker {
}
