// Stand-in for the Google Mobile Ads 20+ names that gen-3 calls and the served 19.0.1 (which gen-1 and gen-2 are
// written against) lacks. No ad server is reached: every load reports a failure.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** A version of an adapter or of the SDK it adapts. */
class VersionInfo(val majorVersion: Int, val minorVersion: Int, val microVersion: Int)
