// Stand-in for Google Analytics for Android (Play services Analytics, not served here): only what the app calls.
package com.google.android.gms.analytics;

import java.util.Map;

/** Keeps the screen name that later hits carry; sent hits go nowhere. */
public class Tracker {
    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}
