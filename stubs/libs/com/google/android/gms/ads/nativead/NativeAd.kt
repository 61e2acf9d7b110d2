// Stand-in for Google Mobile Ads 20+'s native ad and its view (the served 19.0.1 names them formats.UnifiedNativeAd and
// UnifiedNativeAdView); gen-3 holds an ad only when one was loaded, which never happens without an ad server.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?

    abstract fun destroy()
}

/** Holds an ad for the asset views that the app puts in it as its own children. */
class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    private var nativeAd: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }

    fun destroy() = removeAllViews()
}
