package gg.op.lol.android.component;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import gg.op.base.BaseApplication;

/**
 * The program's Application with the tracker that the older screens send their hits to. The
 * tracker is made on first use.
 */
public class AnalyticsApplication extends BaseApplication {
    private Tracker mTracker;

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        }
        return mTracker;
    }
}
