/*
 * Small start-up repositories: feature flags fetched on each collection, the stored game data
 * version in a private preferences file, and a check that saves a changed version.
 * observeMetaVersion reads the preference when it is called, so a flow created before a save still
 * emits the old value.
 */
package domain

import android.content.Context
import gg.op.lol.data.meta.model.game.VersionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import startup.StartupApi

class FeatureFlagRepository(private val api: StartupApi) {
    fun observe(key: String?): Flow<Map<String, Boolean>> = flow {
        // A null key returns every flag; otherwise the result holds at most that one entry, or is
        // empty when the flag is absent.
        emit(api.featureFlags().data.orEmpty().filterKeys { key == null || it == key })
    }
}

/** The game data version last seen. */
class VersionRepository(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("gen3", Context.MODE_PRIVATE)

    fun observeMetaVersion(): Flow<String?> = flowOf(prefs.getString("meta_version", null))

    fun save(version: String) {
        prefs.edit().putString("meta_version", version).apply()
    }
}

class GameRepository(private val versionRepository: VersionRepository) {
    suspend fun checkPatchVersion(version: VersionResponse, metaVersion: String?) {
        // Saves the first listed version only when it differs from metaVersion; a null or empty
        // list saves nothing.
        version.versions?.firstOrNull()?.takeIf { it != metaVersion }?.let(versionRepository::save)
    }
}
