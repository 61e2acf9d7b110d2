/*
 * Lets Google Mobile Ads mediation load Cauly interstitial ads by building a CaulyInterstitialAd
 * and starting it through an o0_2 proxy. loadInterstitialAd reads the Cauly unit id from the
 * server parameters, then resolves the host Activity and stores it on a new
 * CaulyInterstitialMediator. It then creates the ad with default parameters, detaches any earlier
 * proxy and starts a new one. Last, it adds the ad to CaulyInterstitialAd.activeAds and registers
 * the ad for the application's activity lifecycle callbacks. The version methods return constants
 * from fixed strings, and initialize succeeds at once.
 */
package gg.op.lol.common.ad

import adparams.CaulyAdParams
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import cauly.CaulyAdInfo
import cauly.CaulyInterstitialAd
import com.facebook.internal.o0_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import dagger.hilt.android.internal.managers.ViewComponentManager
import logging.CaulyLogger
import mediation.CaulyInterstitialMediator

class CaulyInterstitialAdapter : Adapter() {

    /**
     * Gives 1.0.0 from the fixed string. A string with fewer than three dotted parts would give
     * 0.0.0.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        val versionString:String =   "1.0.0"
        val splits: Array<String?> = versionString.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return if (splits.size >= 3) {
            VersionInfo(
                splits[0]!!.toInt(), splits[1]!!.toInt(),
                splits[2]!!.toInt()
            )
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun getVersionInfo(): VersionInfo {
        val versionString:String = "1.0.0.0"

        val splits: Array<String?> = versionString.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        return if (splits.size >= 4) {
            // The third and fourth parts are packed into micro as third * 100 + fourth
            val major =   splits[0]!!.toInt()
            val minor =  splits[1]!!.toInt()
            val micro =  (splits[2]!!.toInt() * 100) + splits[3]!!.toInt()
            VersionInfo(major , minor, micro)
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun initialize(context: Context, initializationCompleteCallback: InitializationCompleteCallback, list: List<MediationConfiguration>) {
        // Success is reported at once, and the configurations are not read.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadInterstitialAd(mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration, callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {


        val cInterstitialMediator = CaulyInterstitialMediator(mediationInterstitialAdConfiguration, callback)

        Log.i(CaulyInterstitialMediator.TAG, "Admob Mediation : Cauly Interstitial loadInterstitialAd.")

        val adMobCustomEventConfiguration: MediationAdConfiguration = cInterstitialMediator.config
        // A missing key gives null, which fails the check below in the same way as an empty
        // string.
        val adUnitId = adMobCustomEventConfiguration.serverParameters.getString("parameter")

        // Failure reports code 101 through the mediator's callback and returns before any Activity
        // lookup.
        if(TextUtils.isEmpty(adUnitId)) {
            val error = AdError(
                101,
                "Ad unit id is empty",
                "com.google.ads.mediation.sample.customevent"
            )
            cInterstitialMediator.callback.onFailure(error)
            return

        } else {
            Log.d(CaulyInterstitialMediator.TAG, "Received server parameter.")
        }

        // Hilt wraps the fragment context; its base context is the host activity
        val admobContext = adMobCustomEventConfiguration.context
        // Only the Hilt fragment wrapper is unwrapped, and only one level deep. Any other context
        // must already be an Activity, or the cast below throws ClassCastException.
        val cAContext = if(admobContext is ViewComponentManager.FragmentContextWrapper) {
            admobContext.baseContext
        } else {
            admobContext
        }
        val cAActivity = cAContext as Activity
        cInterstitialMediator.activity = cAActivity


        // Unlike the banner, no size or reload options are set here, and the params carry only the
        // unit id.
        val params = CaulyAdParams(adUnitId)
        val adInfo = CaulyAdInfo(params)

        val newInterstitial = CaulyInterstitialAd()
        newInterstitial.adInfo = adInfo


        newInterstitial.let { cAdIntersetitial ->
            if (cAdIntersetitial.proxy != null) {
                // An existing proxy is detached in this order: d is cleared first, then a(3, null,
                // null) is called and c, b and g are nulled. The ad then drops the proxy and
                // leaves activeAds.
                cAdIntersetitial.proxy?.let { proxy ->
                    CaulyLogger.log(5, "Interstitial - cancel")
                    proxy.d = null
                    CaulyLogger.log(5, "Proxy - stop")
                    proxy.a(3, null, null)
                    proxy.c = null
                    proxy.b = null
                    proxy.g = null
                    cAdIntersetitial.proxy = null
                    CaulyInterstitialAd.activeAds.remove(cAdIntersetitial)
                }
            }

            cAdIntersetitial.activity = cAActivity
            CaulyLogger.log(5, "Interstitial - start")
            // The !! holds because adInfo was set just above. The options are copied, so adType 1
            // and sdk_viewtype all are added only for this proxy.
            val newOptions = (cAdIntersetitial.adInfo!!.options).clone() as HashMap<String, Any?>
            newOptions.put("adType", 1)
            newOptions.put("sdk_viewtype", "all")
            // The Activity is passed both as the context and as the third argument, where the
            // banner adapter passes its view.
            val newProxy = o0_2(newOptions, cAActivity, cAActivity)
            cAdIntersetitial.proxy = newProxy

            // The ad is linked through d before b() is called, the same order the banner start
            // uses.
            with (newProxy) {
                d = cAdIntersetitial
                b()
            }

            // The ad joins activeAds and is registered with the application, so it receives
            // activity lifecycle callbacks from the whole application, not just from cAActivity.
            CaulyInterstitialAd.activeAds.add(cAdIntersetitial)
            cAActivity.application.registerActivityLifecycleCallbacks(
                cAdIntersetitial
            )
        }

    }
}
