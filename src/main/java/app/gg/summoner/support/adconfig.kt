package adconfig

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the summoner screens show ads; off (the ad slots stay empty). */
val isAdEnabled = MutableStateFlow(false)
