/*
 * Loads each mediation adapter by reflection from gg.op.lol.common.ad and checks what it does with
 * the ad unit passed under the "parameter" server key. Each of the three builders makes a fresh
 * LoadResult and wraps the Robolectric activity and the parameters in the configuration for its ad
 * format. It hands both to the adapter and returns the callback, so a test reads the recorded
 * error. The banner and interstitial tests also take the newest entry of the static activeBanners
 * and activeAds lists to inspect what the adapter started. Tests expecting an error that arrives
 * later idle the main looper first.
 */
package gg.op.lol.gen3

import android.app.Activity
import android.os.Bundle
import cauly.CaulyBannerView
import cauly.CaulyInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The gen-3 mediation adapters as the Mobile Ads SDK drives them: it makes an adapter by the class name of its
 * mediation settings, hands it the ad unit as the server parameter "parameter" with the requesting context, and takes
 * the result through its load callback.
 */
@RunWith(RobolectricTestRunner::class)
class MediationAdaptersTest {

    /**
     * setup() takes the activity through create, start and resume; it is the context of every
     * configuration and is compared by identity in assertSame.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Records only the most recent failure; a successful load leaves error null and hands the
     * adapter null as its ad callback.
     */
    private class LoadResult<A, C> : MediationAdLoadCallback<A, C> {
        var error: AdError? = null

        @Suppress("UNCHECKED_CAST")
        override fun onSuccess(ad: A): C = null as C

        override fun onFailure(error: AdError) {
            this.error = error
        }
    }

    /**
     * Calls the no-argument constructor of the class with this simple name, the way the SDK builds
     * an adapter from its class name; an unknown name fails the test with ClassNotFoundException.
     */
    private fun adapter(name: String) = Class.forName("gg.op.lol.common.ad.$name").getDeclaredConstructor().newInstance() as Adapter

    /**
     * A null ad unit leaves "parameter" out of the bundle, while "" is stored as an empty string;
     * the 101 test covers both shapes.
     */
    private fun parameters(adUnit: String?) = Bundle().apply { adUnit?.let { putString("parameter", it) } }

    /**
     * The load starts inside also, so the returned LoadResult may already hold an error by the
     * time the caller sees it.
     */
    private fun nativeAd(adUnit: String?) = LoadResult<UnifiedNativeAdMapper, MediationNativeAdCallback>().also {
        adapter("AdFitNativeAdapter").loadNativeAd(
            MediationNativeAdConfiguration(activity, "", parameters(adUnit), Bundle(), false, null, 0, 0, null, ""), it)
    }

    private fun banner(adUnit: String?) = LoadResult<MediationBannerAd, MediationBannerAdCallback>().also {
        adapter("CaulyBannerAdapter").loadBannerAd(
            MediationBannerAdConfiguration(activity, "", parameters(adUnit), Bundle(), false, null, 0, 0, null, AdSize.BANNER, ""), it)
    }

    private fun interstitial(adUnit: String?) = LoadResult<MediationInterstitialAd, MediationInterstitialAdCallback>().also {
        adapter("CaulyInterstitialAdapter").loadInterstitialAd(
            MediationInterstitialAdConfiguration(activity, "", parameters(adUnit), Bundle(), false, null, 0, 0, null, ""), it)
    }

    @Test
    fun adFitNativeAdapterAsksAdFitForTheAdUnit() {
        val result = nativeAd("DAN-native-1")
        // The failure is posted to the main looper; without idling it, error would still be null
        // and the !! below would throw.
        shadowOf(Looper.getMainLooper()).idle()

        // AdFit's loader was asked; with no ad server it has no ad, and AdMob hears AdFit's error.
        assertEquals(302, result.error!!.code)
        assertEquals("com.kakao.adfit", result.error!!.domain)
    }

    @Test
    fun caulyBannerAdapterStartsAFixedBannerWithoutReloads() {
        val result = banner("CAULY-banner-1")

        // last() takes the most recently added banner, the one this load started.
        val banner = CaulyBannerView.activeBanners.last()
        assertTrue(banner.isRunning)
        assertSame(activity, banner.hostContext)
        val options = banner.proxy!!.options
        // Expected values pair by position with the option keys on the next line; for example
        // "sizeMode" must be "Fixed" and "reloadMode" "None".
        assertEquals(listOf("CAULY-banner-1", "Fixed", "None", false, false, 0, "CaulyBannerView"),
            listOf("app_code", "sizeMode", "reloadMode", "banner_interval", "dynamicReloadInterval", "adType", "bannerViewClass").map { options[it] })
        shadowOf(Looper.getMainLooper()).idle()
        // The load result also arrives through the main looper, so it is read only after idling.
        assertEquals(200, result.error!!.code)
    }

    @Test
    fun caulyInterstitialAdapterStartsAnAdForTheActivity() {
        interstitial("CAULY-interstitial-1")

        val ad = CaulyInterstitialAd.activeAds.last()
        assertSame(activity, ad.activity)
        assertEquals(listOf("CAULY-interstitial-1", 1, "all"), listOf("app_code", "adType", "sdk_viewtype").map { ad.proxy!!.options[it] })
    }

    @Test
    fun everyAdapterFailsWith101WithoutAnAdUnit() {
        // Native is checked with both null and "" as the ad unit, banner with null and
        // interstitial with ""; each must fail with the same code.
        assertEquals(listOf(101, 101, 101, 101), listOf(nativeAd(null), nativeAd(""), banner(null), interstitial("")).map { it.error!!.code })
    }
}
