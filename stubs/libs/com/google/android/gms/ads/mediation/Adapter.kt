// Stand-in for Google Mobile Ads 20+'s mediation adapter type and load callback (the served 19.0.1 has older forms of
// both: mediation.VersionInfo and onFailure(String)); the other mediation types are the served ones.
package com.google.android.gms.ads.mediation

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo

/** A mediation adapter: the SDK makes one by its class name, initialises it and asks it to load ads. */
abstract class Adapter {
    abstract fun initialize(context: Context, initializationCompleteCallback: InitializationCompleteCallback, list: List<MediationConfiguration>)

    abstract fun getVersionInfo(): VersionInfo

    abstract fun getSDKVersionInfo(): VersionInfo

    open fun loadBannerAd(configuration: MediationBannerAdConfiguration, callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>) =
        callback.onFailure(AdError(7, "${javaClass.simpleName} does not support banner ads.", "com.google.android.gms.ads"))

    open fun loadInterstitialAd(configuration: MediationInterstitialAdConfiguration, callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) =
        callback.onFailure(AdError(7, "${javaClass.simpleName} does not support interstitial ads.", "com.google.android.gms.ads"))

    open fun loadNativeAd(configuration: MediationNativeAdConfiguration, callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>) =
        callback.onFailure(AdError(7, "${javaClass.simpleName} does not support native ads.", "com.google.android.gms.ads"))
}

/** How an adapter hands the SDK its loaded ad, or why none loaded. */
interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    fun onSuccess(ad: MediationAdT): MediationAdCallbackT

    fun onFailure(error: AdError)
}
