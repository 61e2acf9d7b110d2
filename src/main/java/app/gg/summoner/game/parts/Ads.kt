// The game detail's ad slot: the ad state, and the ad it loads (none: ad slots stay empty).
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

fun <T> FlowTransform(flow: Flow<T>, index: Int): Flow<T> = flow.distinctUntilChanged()
