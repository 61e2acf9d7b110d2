package gg.op.lol.common.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/** Small gen-3 helpers: lifecycle-bound collecting, flows. */
object FlowUtils {

    /** Runs [block] while [owner] is started, again each time it starts. */
    @JvmStatic
    fun collectWhileStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }

    /** Runs [block] once [owner] is created, until it is destroyed. */
    @JvmStatic
    fun collectWhileCreated(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.CREATED, block) }

    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun <T, R> flatMapLatest(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = flow.flatMapLatest(transform)

    /** Runs [block] once for each [effect] that is not null, then reports it consumed. */
    @androidx.compose.runtime.Composable
    fun <T : Any> ObserveEvent(effect: T?, onConsumed: () -> Unit, block: (T) -> Unit) {
        androidx.compose.runtime.LaunchedEffect(effect) {
            if (effect != null) {
                block(effect)
                onConsumed()
            }
        }
    }
}
