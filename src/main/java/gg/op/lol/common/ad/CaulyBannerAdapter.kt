/*
 * Lets Google Mobile Ads mediation show Cauly banner ads by building and starting a
 * CaulyBannerView directly. loadBannerAd reads the Cauly unit id from the server parameters,
 * resolves the host Activity and tears down any banner view the new CaulyBannerMediator already
 * holds. It then creates a fixed-size banner with its reload settings turned off, makes the
 * mediator the view's listener, and starts the view by attaching a new o0_2 proxy and adding the
 * view to CaulyBannerView.activeBanners. The version methods return constants parsed from fixed
 * strings, and initialize succeeds at once.
 */
package gg.op.lol.common.ad

import adparams.CaulyAdParams
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import cauly.CaulyAdInfo
import cauly.CaulyBannerView
import com.facebook.internal.o0_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import dagger.hilt.android.internal.managers.ViewComponentManager
import logging.CaulyLogger
import mediation.CaulyBannerMediator

class CaulyBannerAdapter : Adapter() {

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
            val major = splits[0]!!.toInt()
            val minor =  splits[1]!!.toInt()
            val micro =  (splits[2]!!.toInt() * 100) + splits[3]!!.toInt()
            VersionInfo(major , minor, micro)
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun initialize(context: Context, initializationCompleteCallback: InitializationCompleteCallback, list: List<MediationConfiguration>) {
        // Succeeds immediately, so no Cauly setup happens at initialization.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadBannerAd(mediationBannerAdConfiguration: MediationBannerAdConfiguration, callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>) {

        val cBannerMediator = CaulyBannerMediator(mediationBannerAdConfiguration, callback)

        Log.i(CaulyBannerMediator.TAG, "Admob Mediation : Cauly Banner loadBannerAd.")

        val adMobCustomEventConfiguration: MediationAdConfiguration = cBannerMediator.config
        val serverParameterKey = "parameter"
        val adUnitId = adMobCustomEventConfiguration.serverParameters.getString(serverParameterKey)

        // Null and empty ids fail with code 101 and stop the load. A valid id is logged along with
        // the message.
        if(TextUtils.isEmpty(adUnitId)) {
            val error = AdError(
                101,
                "Ad unit id is empty",
                "com.google.ads.mediation.sample.customevent"
            )
            cBannerMediator.callback.onFailure(error)
            return

        } else {
            Log.d(CaulyBannerMediator.TAG, "Received server parameter."+adUnitId)
        }

        // Hilt wraps the fragment context; its base context is the host activity
        val admobContext = adMobCustomEventConfiguration.context
        // The cast throws ClassCastException if the context, or the base context of the Hilt
        // wrapper, is not an Activity. The resolved Activity is stored on the mediator.
        val nativeActivity:Activity
        if (admobContext is ViewComponentManager.FragmentContextWrapper) {
             nativeActivity           = admobContext.baseContext as Activity
        } else {
             nativeActivity           = admobContext as Activity
        }
        cBannerMediator.activity = nativeActivity


        // If the mediator already holds a banner view, a running view is stopped. Its running flag
        // is cleared, its proxy gets a(3, null, null) and has c, b and g nulled, and the view
        // leaves activeBanners. Any held view then loses its children and is dropped from the
        // mediator.
        cBannerMediator.bannerView?.let {
            if(it.isRunning) {
                it.isRunning = false
                // A running banner must have a proxy. The !! throws NullPointerException
                // otherwise.
                val proxy = it.proxy!!
                CaulyLogger.log(5, "Proxy - stop")
                proxy.a(3, null, null)
                proxy.c = null
                proxy.b = null
                proxy.g = null
                it.proxy = null
                it.registeredBanner?.let { registered ->
                    CaulyBannerView.activeBanners.remove(registered)
                    it.registeredBanner = null
                }
                CaulyLogger.log(5, "Banner - Destroyed")
            }

            it.removeAllViews()
            cBannerMediator.bannerView = null
        }


        // Fixed size mode, reload mode None and both interval options set to false go into the
        // params before the options are copied for the proxy below.
        val adParams = CaulyAdParams(adUnitId)
        adParams.setSizeMode("Fixed")
        adParams.options["banner_interval"] = false
        adParams.options["dynamicReloadInterval"] = false
        adParams.setReloadMode("None")
        val adInfo =  CaulyAdInfo(adParams)

        // The view is built on the original AdMob context, not on the resolved Activity.
        val bannerView = CaulyBannerView(admobContext)
        cBannerMediator.bannerView = bannerView
        bannerView.setAdInfo(adInfo)


        with (bannerView) {
            // The mediator is set as the banner's view listener, so the banner's events go to the
            // mediator.
            setAdViewListener(cBannerMediator)
        }

        val containerView = FrameLayout(admobContext)
        val startTime = System.currentTimeMillis()

        // The start runs in this order: the view is marked attached, then running. Next, a proxy
        // is built from a copy of the ad options and linked back through d, and b() is called on
        // it. Finally, the view is recorded as registered and added to activeBanners, the same
        // list the teardown above removes from.
        with (bannerView) {
            isAttached = true
            hostContext = admobContext

            registeredBanner?.let{
                containerView.removeView(it)
            }


            CaulyLogger.log(5, "Banner - Started")


            isRunning = true
            // The copy leaves adInfo's own options unchanged while adType 0 and the view class
            // name are added for this proxy only.
            val newOptions = (adInfo.options).clone() as HashMap<String, Any?>
            newOptions["adType"] = 0
            newOptions["bannerViewClass"] = CaulyBannerView::class.java.simpleName
            // Inside with, context is the banner view's own context, which is the admobContext
            // passed to its constructor.
            val proxyContext: Context = context
            val newProxy = o0_2(newOptions, proxyContext, bannerView)
            proxy = newProxy
            newProxy.d = this
            newProxy.b()
            registeredBanner = bannerView
            CaulyBannerView.activeBanners.add(bannerView)
            CaulyLogger.log(5, "Banner - Load")
        }


    }
}
