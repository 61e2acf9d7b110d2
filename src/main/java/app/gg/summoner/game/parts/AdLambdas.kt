package lambdas

import ads.AdRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.Continuation

/** The ad for an ad state: none. */
fun AdLoadLambda(continuation: Continuation<*>?, repository: AdRepository, index: Int): suspend (Boolean) -> Flow<Any?> = { flowOf(null) }

/** A failed ad load leaves the slot empty. */
fun AdErrorLambda(index: Int, continuation: Continuation<*>?): suspend FlowCollector<Any?>.(Throwable) -> Unit = { emit(null) }
