// Stand-in for Fabric (io.fabric.sdk.android, not served here): only what the app calls.
package io.fabric.sdk.android;

import android.content.Context;

/** Keeps the kits it was started with; they report nothing here. */
public class Fabric {
    private static Fabric sInstance;

    private final Kit[] mKits;

    private Fabric(Kit[] kits) {
        mKits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric(kits);
        }
        return sInstance;
    }
}
