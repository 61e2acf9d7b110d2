package adloader

import android.app.Activity
import admanager.InterstitialAdManager

/** The interstitial ad of [trigger] for [adUnitId] in [activity]; [needSuccessToShow] keeps it from showing before it has loaded. */
class InterstitialAdLoader(
    val activity: Activity,
    val adUnitId: String,
    val trigger: String,
    val needSuccessToShow: Boolean
) : InterstitialAdManager
