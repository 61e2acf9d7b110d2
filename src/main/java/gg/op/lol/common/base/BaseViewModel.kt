package gg.op.lol.common.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** Base of the gen-3 view models: a failed coroutine started with [exceptionHandler] reaches [handleError]. */
open class BaseViewModel : ViewModel() {

    val exceptionHandler = CoroutineExceptionHandler { _, t -> handleError(t) }

    /** What the coroutines of child view models run with: [exceptionHandler]. */
    val scopeContext: CoroutineContext get() = exceptionHandler

    open fun handleError(t: Throwable) {
        onError(t)
    }

    open fun onError(t: Throwable) {
    }
}
