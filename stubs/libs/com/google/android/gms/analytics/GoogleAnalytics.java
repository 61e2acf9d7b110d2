// Stand-in for Google Analytics for Android (Play services Analytics, not served here): only what the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

/** Hands out trackers. With no network here nothing is dispatched. */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private int mLocalDispatchPeriod;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        mLocalDispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
