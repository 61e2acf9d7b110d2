// Stand-in for Fabric (io.fabric.sdk.android, not served here): only what the app calls.
package io.fabric.sdk.android;

/** A component started by Fabric.with. */
public abstract class Kit {
}
