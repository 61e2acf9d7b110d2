// Stand-in for Google Mobile Ads 20+'s native ad type (the served 19.0.1 names it formats.UnifiedNativeAd); gen-3
// holds one only when an ad was loaded, which never happens without an ad server.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()
}
