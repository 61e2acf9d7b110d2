package gg.op.lol.common.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler

/** Base of the gen-3 view models: a failed coroutine started with [exceptionHandler] reaches [handleError]. */
open class BaseViewModel : ViewModel() {

    val exceptionHandler = CoroutineExceptionHandler { _, t -> handleError(t) }

    open fun handleError(t: Throwable) {
        onError(t)
    }

    open fun onError(t: Throwable) {
    }
}
