/*
 * Passes the start-up API's version list through unchanged.
 */
package meta

import gg.op.lol.data.meta.model.game.VersionResponse
import startup.StartupApi

class MetaDataRepository(private val api: StartupApi) {
    suspend fun getVersion(): VersionResponse? = api.versions()
}
