package ad

import admanager.InterstitialAdManager

/** The interstitial manager of a screen with ads off: it shows nothing. */
class NoOpInterstitialAdManager : InterstitialAdManager
