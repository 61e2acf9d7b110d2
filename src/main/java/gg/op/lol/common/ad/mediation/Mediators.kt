/*
 * Bridges AdMob mediation to the AdFit and Cauly ad networks. Each mediator holds the
 * configuration and load callback AdMob gave for one request, and the network SDK's listener
 * reports the outcome through that callback with onSuccess or onFailure. For AdFit a separate
 * listener holds the mediator; the Cauly banner mediator is itself both the SDK listener and the
 * banner ad handed to AdMob. The interstitial mediator only keeps its request and activity here.
 */
package mediation

import android.app.Activity
import android.content.Context
import android.view.View
import cauly.CaulyAdViewListener
import cauly.CaulyBannerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader

/** One AdFit native load that AdMob mediation asked for: its configuration and AdMob's callback. */
class AdFitNativeMediator(
    val config: MediationNativeAdConfiguration,
    val callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
) {
    companion object {
        const val TAG = "AdFitNativeMediator"
    }
}

/** Hands AdFit's load result back to AdMob through the mediator's callback. */
class AdFitNativeAdListener(private val context: Context, private val mediator: AdFitNativeMediator) : AdFitNativeAdLoader.AdLoadListener {

    override fun onAdLoaded(binder: AdFitNativeAdBinder) {
        mediator.callback.onSuccess(UnifiedNativeAdMapper())
    }

    override fun onAdLoadError(errorCode: Int) {
        // AdFit's error code is passed on unchanged as the AdError code, with the AdFit package
        // name as the error domain.
        mediator.callback.onFailure(AdError(errorCode, "AdFit native ad failed to load", "com.kakao.adfit"))
    }
}

/** One Cauly banner load that AdMob mediation asked for; as the banner's listener it reports the result to AdMob. */
class CaulyBannerMediator(
    val config: MediationBannerAdConfiguration,
    val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
) : CaulyAdViewListener, MediationBannerAd {
    /**
     * Both fields start null; bannerView must be set before AdMob asks for the view, since getView
     * throws on null.
     */
    var activity: Activity? = null
    var bannerView: CaulyBannerView? = null

    override fun getView(): View = bannerView!!

    override fun onReceiveAd(view: CaulyBannerView, isChargeableAd: Boolean) {
        // The mediator itself is returned as the loaded banner, so AdMob then reads the view
        // through getView; whether the ad is chargeable is not passed on.
        callback.onSuccess(this)
    }

    override fun onFailedToReceiveAd(view: CaulyBannerView, errorCode: Int, errorMessage: String) {
        // Cauly's code and message go to AdMob unchanged, under the domain "cauly".
        callback.onFailure(AdError(errorCode, errorMessage, "cauly"))
    }

    companion object {
        const val TAG = "CaulyBannerMediator"
    }
}

/** One Cauly interstitial load that AdMob mediation asked for. */
class CaulyInterstitialMediator(
    val config: MediationInterstitialAdConfiguration,
    val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) {
    var activity: Activity? = null

    companion object {
        const val TAG = "CaulyInterstitialMediator"
    }
}
