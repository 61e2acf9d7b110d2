// Stand-in for the Cauly ad SDK (which no registry serves), under the package names the app's adapters import it by:
// the ad info, the banner view and the interstitial ad with the members the adapters set. No ad server is reached:
// a started request ends in "no fill" (see com.facebook.internal.o0_2).
package cauly

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import adparams.CaulyAdParams
import com.facebook.internal.o0_2

class CaulyAdInfo(params: CaulyAdParams) {
    val options: HashMap<String, Any?> = HashMap(params.options).apply { put("app_code", params.appCode) }
}

/** Told whether a banner received an ad. */
interface CaulyAdViewListener {
    fun onReceiveAd(view: CaulyBannerView, isChargeableAd: Boolean)

    fun onFailedToReceiveAd(view: CaulyBannerView, errorCode: Int, errorMessage: String)
}

class CaulyBannerView(context: Context) : FrameLayout(context) {
    private var adInfo: CaulyAdInfo? = null
    var listener: CaulyAdViewListener? = null
    var isRunning = false
    var isAttached = false
    var hostContext: Context? = null
    var proxy: o0_2? = null
    var registeredBanner: CaulyBannerView? = null

    fun setAdInfo(info: CaulyAdInfo) {
        adInfo = info
    }

    fun setAdViewListener(listener: CaulyAdViewListener) {
        this.listener = listener
    }

    companion object {
        val activeBanners = mutableListOf<CaulyBannerView>()
    }
}

/** Told whether an interstitial received an ad. */
interface CaulyInterstitialAdListener {
    fun onReceiveInterstitialAd(ad: CaulyInterstitialAd, isChargeableAd: Boolean)

    fun onFailedToReceiveInterstitialAd(ad: CaulyInterstitialAd, errorCode: Int, errorMessage: String)
}

class CaulyInterstitialAd : Application.ActivityLifecycleCallbacks {
    var adInfo: CaulyAdInfo? = null
    var activity: Activity? = null
    var proxy: o0_2? = null
    var listener: CaulyInterstitialAdListener? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /** The ad stops with its activity. */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity === this.activity) {
            activeAds.remove(this)
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    companion object {
        val activeAds = mutableListOf<CaulyInterstitialAd>()
    }
}
