package config

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the e-sports screens show ads; on unless switched off. */
object AdConfig {
    val adsEnabled = MutableStateFlow(true)
}
