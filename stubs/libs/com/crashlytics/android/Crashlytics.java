// Stand-in for Crashlytics (Fabric's crash reporter, not served here): only what the app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The crash-reporting kit; it reports nothing here. */
public class Crashlytics extends Kit {
}
