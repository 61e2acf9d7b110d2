// The start-up sources of SplashViewModel, in the packages it imports them from.
package startup

import android.content.Context
import gg.op.base.utils.JwtUtils
import gg.op.lol.data.meta.model.game.VersionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import retrofit2.http.GET

/** The start-up endpoints of the gen-3 API host. */
interface StartupApi {
    /**
     * NoticeRepository reads this; it keeps the message and maps the type.
     */
    @GET("app/notice")
    suspend fun notice(): NoticeResponse

    @GET("meta/versions")
    suspend fun versions(): VersionResponse

    @GET("app/feature-flags")
    suspend fun featureFlags(): FeatureFlagResponse

    @GET("app/ocm")
    suspend fun ocm(): OcmResponse
}

/**
 * Every field is nullable with a null default, so a missing field in the body gives null instead
 * of an error.
 */
data class Notice(val type: String? = null, val message: String? = null)
data class NoticeResponse(val data: Notice? = null)
/**
 * Callers turn a null data map or list into an empty one.
 */
data class FeatureFlagResponse(val data: Map<String, Boolean>? = null)
data class OcmResponse(val data: List<Map<String, Any?>>? = null)

/**
 * Has only two outcomes: any type other than "message", or a missing notice, counts as None.
 */
enum class NoticeType { None, Message }

class NoticeRepository(private val api: StartupApi) {

    /** The text of the last notice read. */
    var message: String? = null
        private set

    /**
     * Each call fetches the notice again and overwrites message, so a notice without text or
     * without data leaves message null.
     */
    suspend fun getNoticeType(): NoticeType {
        val notice = api.notice().data
        message = notice?.message
        return if (notice?.type == "message") NoticeType.Message else NoticeType.None
    }
}

data class UserSetting(val notifyGameUpdate: Boolean)

class LocalDataSource(private val context: Context) {
    /**
     * Reads the same "gen3" preferences file as VersionRepository; notify_game_update is true when
     * it was never stored, and the value is read once, when this is called.
     */
    fun observeUserSetting(): Flow<UserSetting> =
        flowOf(UserSetting(context.getSharedPreferences("gen3", Context.MODE_PRIVATE).getBoolean("notify_game_update", true)))
}

class AccountRepository(private val context: Context) {
    /**
     * Delegates to JwtUtils.isLogin with the context given here.
     */
    fun hasAccount(): Boolean = JwtUtils.isLogin(context)
}

class SessionRepository
