package cm

import kotlinx.coroutines.flow.MutableSharedFlow

/** The event flows of the gen-3 view models: each emission is one event. */
object h {
    @JvmStatic
    fun a(): MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
}
