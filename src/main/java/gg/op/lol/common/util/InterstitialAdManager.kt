package admanager

/** What a screen holds for its interstitial ad: the AdMob loader, or the no-op one when ads are off. */
interface InterstitialAdManager
