// Coroutine helpers under the names the gen-3 screens call them by.
package com.bumptech.glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object e_2 {

    /** `scope.launch(context) { block() }`; [start] and [mask] are the defaults' marks and change nothing. */
    @JvmStatic
    fun S(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
