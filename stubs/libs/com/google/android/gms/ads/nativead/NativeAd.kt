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

/** Shows the views the app puts in it for an ad. */
class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null

    fun setNativeAd(ad: NativeAd) {
        removeAllViews()
        listOfNotNull(headlineView, bodyView, callToActionView).forEach { addView(it) }
    }

    fun destroy() = removeAllViews()
}
