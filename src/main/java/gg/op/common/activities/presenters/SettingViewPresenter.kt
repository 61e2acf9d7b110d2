/*
 * Subscribes or unsubscribes one topic on the server, then mirrors the change in a locally cached
 * topic collection. Both methods take the same path: read the stored JWT, send it as the session
 * id, build a request body holding only this topic, and on success read the cache, change it and
 * write it back. A failed or unsuccessful call leaves the cache untouched, so local state only
 * moves after the server accepts the change.
 */
package gg.op.common.activities.presenters

import android.content.Context
import android.util.Log
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.OcmUtils
import retrofit2.Call
import retrofit2.Response

class SettingViewPresenter(private val context: Context, val view: SettingViewContract.View) : SettingViewContract.Presenter {
  override fun callDeleteTopic(topic: String) {
    // An empty stored token is sent as null rather than as an empty string.
    val sessionId = if (JwtUtils.getJwtToken(context).isEmpty()) null else JwtUtils.getJwtToken(context)
    val apiService = Retrofit2Client.getInstance().createApiForOCM()
    val body = OcmUtils.getOcmTokenBody(context, arrayOf(topic).asList())
    val call = apiService.deleteTopics(sessionId, body)
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T : Any?> onResponse(response: Response<T>) {
        if (response.isSuccessful) {
          // The cache is read fresh inside the callback, so the edit applies to whatever it holds
          // when the response arrives.
          val temp = OcmUtils.getCacheTopics(context).also {
            it.remove(topic)
          }
          OcmUtils.cacheTopics(context, temp)
          // Re-reads the cache so the log shows what was actually stored after the write.
          Log.d("Delete Topic", "${OcmUtils.getCacheTopics(context)}")
        }
      }

      override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
        // The failure is only logged; the view is not told, and the cache keeps its old contents.
        Log.d("onFailure", "$response")
      }
    })
  }

  override fun callPostTopic(topic: String) {
    val sessionId = if (JwtUtils.getJwtToken(context).isEmpty()) null else JwtUtils.getJwtToken(context)
    val apiService = Retrofit2Client.getInstance().createApiForOCM()
    val body = OcmUtils.getOcmTokenBody(context, arrayOf(topic).asList())
    val call = apiService.postTopics(sessionId, body)
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T : Any?> onResponse(response: Response<T>) {
        if (response.isSuccessful) {
          val temp = OcmUtils.getCacheTopics(context).also {
            it.add(topic)
          }
          OcmUtils.cacheTopics(context, temp)
          Log.d("Add Topic", "${OcmUtils.getCacheTopics(context)}")
        }
      }

      override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
        Log.d("onFailure", "$response")
      }
    })
  }
}
