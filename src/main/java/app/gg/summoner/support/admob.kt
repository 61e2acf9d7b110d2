package admob

import android.app.Activity
import admanager.InterstitialAdManager

/** The AdMob interstitial of the ad unit [adUnitId], shown at the screen's [trigger]. */
class AdMobInterstitialAdManager(
    val activity: Activity,
    val adUnitId: String,
    val trigger: String,
    val needSuccessToShow: Boolean,
) : InterstitialAdManager
