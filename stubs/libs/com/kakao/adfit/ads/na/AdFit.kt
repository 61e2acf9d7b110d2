// Stand-in for the Kakao AdFit SDK's native ads (no registry serves it): the request and the loader the app's adapter
// calls. There is no ad server, so a load ends in "no ad" on the main thread.
package com.kakao.adfit.ads.na

import android.content.Context
import android.os.Handler
import android.os.Looper

enum class AdFitAdInfoIconPosition { LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM }

enum class AdFitVideoAutoPlayPolicy { NONE, WIFI_ONLY, ALWAYS }

class AdFitNativeAdRequest private constructor(val adInfoIconPosition: AdFitAdInfoIconPosition, val videoAutoPlayPolicy: AdFitVideoAutoPlayPolicy) {

    class Builder {
        private var position = AdFitAdInfoIconPosition.RIGHT_TOP
        private var policy = AdFitVideoAutoPlayPolicy.WIFI_ONLY

        fun setAdInfoIconPosition(position: AdFitAdInfoIconPosition) = apply { this.position = position }

        fun setVideoAutoPlayPolicy(policy: AdFitVideoAutoPlayPolicy) = apply { this.policy = policy }

        fun build() = AdFitNativeAdRequest(position, policy)
    }
}

/** A loaded ad, bound to the app's views. */
class AdFitNativeAdBinder

class AdFitNativeAdLoader private constructor(val adUnitId: String) {

    interface AdLoadListener {
        fun onAdLoaded(binder: AdFitNativeAdBinder)

        fun onAdLoadError(errorCode: Int)
    }

    fun loadAd(request: AdFitNativeAdRequest, listener: AdLoadListener) {
        Handler(Looper.getMainLooper()).post { listener.onAdLoadError(NO_AD) }
    }

    companion object {
        const val NO_AD = 302

        fun create(context: Context, adUnitId: String) = AdFitNativeAdLoader(adUnitId)
    }
}
