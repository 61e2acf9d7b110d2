package adsettings

import kotlinx.coroutines.flow.MutableStateFlow

/** Which ad kinds are on; interstitials are off until a setting turns them on. */
object AdSettings {
    val interstitialEnabled = MutableStateFlow(false)

    /** Whether the lists keep a row for a native ad. */
    val showAds = MutableStateFlow(true)
}
