package remoteconfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

data class RemoteConfig(val isUpdated: Boolean = false)

/** Remote Config's values (its library is not served): the defaults. */
class RemoteConfigSource {
    fun observe(): Flow<RemoteConfig> = flowOf(RemoteConfig())
}
