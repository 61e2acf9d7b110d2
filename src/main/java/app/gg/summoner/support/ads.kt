// The interstitial of the summoner detail, in the packages it imports it from.
package ads

/** The one interstitial manager type of the gen-3 screens, under the name the summoner detail uses. */
typealias InterstitialAdManager = admanager.InterstitialAdManager
