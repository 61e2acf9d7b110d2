package cm

import kotlinx.coroutines.flow.MutableSharedFlow

/** The event flows of the gen-3 view models: each emission is one event. */
object EventFlow {
    @JvmStatic
    fun create(): MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
}
