// Stand-in for the Cauly ad SDK's request proxy, under the name the app's adapters import it by (no registry serves
// the SDK). b() starts a request for the banner or interstitial in d; there is no ad server, so it ends in "no fill",
// told to that ad's listener. a(3, ..) stops it.
package com.facebook.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import cauly.CaulyBannerView
import cauly.CaulyInterstitialAd

class o0_2(val options: HashMap<String, Any?>, val context: Context, val owner: Any?) {
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var g: Any? = null
    private var stopped = false

    fun a(command: Int, arg1: Any?, arg2: Any?) {
        if (command == 3) stopped = true
    }

    fun b() {
        Handler(Looper.getMainLooper()).post {
            if (stopped) return@post
            when (val ad = d) {
                is CaulyBannerView -> ad.listener?.onFailedToReceiveAd(ad, NO_FILL, "No fill")
                is CaulyInterstitialAd -> ad.listener?.onFailedToReceiveInterstitialAd(ad, NO_FILL, "No fill")
            }
        }
    }

    companion object {
        const val NO_FILL = 200
    }
}
