package ocm

import startup.StartupApi

/** The operator's campaign messages, kept after each refresh. */
class OcmRepository(private val api: StartupApi) {
    var items: List<Map<String, Any?>> = emptyList()
        private set

    suspend fun refresh() {
        items = api.ocm().data.orEmpty()
    }
}
