/*
 * Lets Google Mobile Ads mediation load native ads from the Kakao AdFit SDK. loadNativeAd wraps
 * the request and its AdMob callback in a new AdFitNativeMediator, reads the AdFit unit id from
 * the server parameters, and starts an AdFit native load whose listener is built on that mediator.
 * The two version methods parse fixed strings, so they report constant values, and initialize
 * reports success at once. The adapter keeps no state between calls, and each load creates its own
 * mediator, loader and listener.
 */
package gg.op.lol.common.ad

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import mediation.AdFitNativeAdListener
import mediation.AdFitNativeMediator

class AdFitNativeAdapter : Adapter() {


    /**
     * Splits the dotted string and maps the first three parts to major, minor and micro. Here that
     * gives 1.0.0, and a string with fewer than three parts would give 0.0.0.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        val versionString:String = "1.0.0"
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
            val major = splits[0]!!.toInt()
            val minor =  splits[1]!!.toInt()
            val micro =  (splits[2]!!.toInt() * 100) + splits[3]!!.toInt()
            VersionInfo(major , minor, micro)
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun initialize(context: Context, initializationCompleteCallback: InitializationCompleteCallback, list: List<MediationConfiguration>) {
        // Success is reported synchronously, and the context and configuration list are ignored.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadNativeAd(mediationNativeAdConfiguration: MediationNativeAdConfiguration, callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>) {

        val adFitNativeMediator = AdFitNativeMediator(mediationNativeAdConfiguration, callback)

        Log.i(AdFitNativeMediator.TAG, "Admob Mediation : AdFit Native loadAd")

        val adConfiguration: MediationAdConfiguration = adFitNativeMediator.config
        val serverParameterKey = "parameter"
        // The unit id is read from the mediation server parameters under the key parameter. A
        // missing key gives null.
        val adUnitId = adConfiguration.serverParameters.getString(serverParameterKey)

        // Both null and empty ids fail here with code 101 before any AdFit object is created, and
        // the return stops the load.
        if(TextUtils.isEmpty(adUnitId)) {
            val error = AdError(
                101,
                "Ad unit id is empty",
                "com.google.ads.mediation.sample.customevent"
            )
            adFitNativeMediator.callback.onFailure(error)
            return

        } else {
            Log.d(AdFitNativeMediator.TAG, "Received server parameter.")
        }


        val context: Context = adConfiguration.context

        // adUnitId is known to be non-empty at this point, so toString only converts away the
        // nullable type.
        val nativeAdLoader: AdFitNativeAdLoader = AdFitNativeAdLoader.create(context, adUnitId.toString())
        // The request puts the ad info icon at the top right and allows video autoplay only on
        // Wi-Fi.
        val nativeAdRequest = AdFitNativeAdRequest.Builder()
                .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)

                .build()
        // The listener holds the mediator, which carries the same AdMob load callback that the
        // failure path above uses.
        val adLoadListener = AdFitNativeAdListener(context, adFitNativeMediator)

        nativeAdLoader.loadAd(nativeAdRequest, adLoadListener)


    }
}
