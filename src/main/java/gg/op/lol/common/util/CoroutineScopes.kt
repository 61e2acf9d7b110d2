package gg.op.lol.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

/** Coroutine scope helpers of the gen-3 view models. */
object CoroutineScopes {
    /** [scope] with [context] added. */
    @JvmStatic
    fun plus(scope: CoroutineScope, context: CoroutineContext): CoroutineScope = scope + context
}
