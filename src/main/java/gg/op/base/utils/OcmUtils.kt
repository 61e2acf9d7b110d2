package gg.op.base.utils

import android.content.Context
import gg.op.base.http.BaseParser
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.service.push.models.OcmTokenBody
import retrofit2.Call
import retrofit2.Response
import java.util.Locale

/**
 * Push (OCM) registration: the FCM token and the chosen topics are kept in prefs and sent to the
 * OCM server.
 */
object OcmUtils {

    private const val KEY_OCM_TOKEN = "opgg_key_ocm_token"
    private const val KEY_OCM_TOPICS = "opgg_key_ocm_topics"
    private const val DEVICE_TYPE = "android"

    /**
     * Null when no topics were ever stored; an empty list once every topic was turned off.
     */
    fun getNullableCacheTopics(context: Context): List<String>? {
        val json = PrefUtils.getPrefString(context, KEY_OCM_TOPICS)
        return if (json.isEmpty()) null else BaseParser.getStringListFromJson(json)
    }

    /**
     * A new list each call; empty when none were stored.
     */
    fun getCacheTopics(context: Context): MutableList<String> =
            getNullableCacheTopics(context)?.toMutableList() ?: mutableListOf()

    fun cacheTopics(context: Context, topics: List<String>) {
        PrefUtils.putPref(context, KEY_OCM_TOPICS, BaseParser.getStringJson(topics))
    }

    fun cacheOcmToken(context: Context, token: String) {
        PrefUtils.putPref(context, KEY_OCM_TOKEN, token)
    }

    /**
     * Carries the cached FCM token and the device's country.
     */
    fun getOcmTokenBody(context: Context, topics: List<String>): OcmTokenBody =
            OcmTokenBody(Locale.getDefault().country, PrefUtils.getPrefString(context, KEY_OCM_TOKEN), topics, DEVICE_TYPE)

    /**
     * Registers the cached FCM token for the topics, with the member's JWT ("" when logged out).
     * Runs in the background, so a failure shows no alert.
     */
    fun postToken(context: Context, topics: List<String>) {
        val call = Retrofit2Client.getInstance().createApiForOCM()
                .postToken(JwtUtils.getJwtToken(context), getOcmTokenBody(context, topics))
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
            }

            override fun <T> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {
            }
        }, true)
    }
}
