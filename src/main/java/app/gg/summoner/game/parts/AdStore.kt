package ads

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the game detail's ad slot is on (off: ad slots stay empty). */
object AdStore {
    @JvmStatic
    val state = MutableStateFlow(false)
}
