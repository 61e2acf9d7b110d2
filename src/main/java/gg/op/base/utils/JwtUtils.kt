package gg.op.base.utils

import android.content.Context
import android.util.Base64

/**
 * The token is stored bare; callers may pass it with or without the "Bearer " prefix, and get it
 * back with the prefix.
 */
object JwtUtils {

    private const val KEY_JWT_TOKEN = "opgg_key_jwt_token"
    private const val KEY_SESSION_TIME = "opgg_key_session_time"
    private const val BEARER = "Bearer "

    /**
     * "Bearer <token>", ready for an Authorization header, or "" when logged out.
     */
    fun getJwtToken(context: Context): String {
        val token = PrefUtils.getPrefString(context, KEY_JWT_TOKEN)
        return if (token.isEmpty()) "" else BEARER + token
    }

    fun isLogin(context: Context): Boolean = PrefUtils.getPrefString(context, KEY_JWT_TOKEN).isNotEmpty()

    /**
     * With updateSessionTime the current time is stored as the start of a checked session (the
     * password was just confirmed), which AccountActivity reads.
     */
    fun cacheJwtToken(context: Context, token: String, updateSessionTime: Boolean = false) {
        PrefUtils.putPref(context, KEY_JWT_TOKEN, token.removePrefix(BEARER))
        if (updateSessionTime) {
            PrefUtils.putPref(context, KEY_SESSION_TIME, System.currentTimeMillis())
        }
    }

    fun logout(context: Context) {
        PrefUtils.putPref(context, KEY_JWT_TOKEN, null as String?)
        PrefUtils.putPref(context, KEY_SESSION_TIME, 0L)
    }

    /**
     * The JSON payload of the token (its second, Base64URL part), or null when it cannot be read.
     */
    fun decode(jwt: String): String? {
        return try {
            val payload = jwt.removePrefix(BEARER).split(".")[1]
            String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
