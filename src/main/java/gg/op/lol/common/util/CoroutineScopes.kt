package com.facebook.appevents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

/** Coroutine helpers of the gen-3 view models under the name they call them by. */
object g_2 {
    /** [scope] with [context] added. */
    @JvmStatic
    fun g1(scope: CoroutineScope, context: CoroutineContext): CoroutineScope = scope + context
}
