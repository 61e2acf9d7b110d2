/*
 * Central Retrofit setup: one shared instance builds a service interface per backend, each on the
 * shared OkHttpClient with a lenient Gson converter, and runs JsonElement calls through execute.
 * execute can skip summoner calls, sends successes and failures to a ResponseCallback and, unless
 * told otherwise, shows an alert whose text comes from getErrorMessage. getErrorMessage reuses the
 * Retrofit left by the latest createApi call to parse error bodies, so one of those calls must run
 * first; otherwise it falls back to the HTTP reason phrase.
 */
package gg.op.base.http

import android.content.Context
import android.content.DialogInterface
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import gg.op.base.BaseApplication
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.http.ApiService
import gg.op.lol.android.utils.SafetySummonerCallManager
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Retrofit2Client private constructor() {

    /**
     * Set from SimpleHttpClient.instance in init, so every Retrofit built here shares one
     * OkHttpClient with its cookies and interceptor.
     */
    private var client: OkHttpClient
    /**
     * Overwritten by each createApi call; reading it before any such call throws, and
     * getErrorMessage catches that.
     */
    private lateinit var retrofit: Retrofit

    // The system property gg.op.api.server, when set, points every API host at that server as <server><host>/<path>
    // (also for the absolute URLs given to callByUrl)
    fun apiUrl(url: String): String = System.getProperty("gg.op.api.server")?.let { it + url.substringAfter("://") } ?: url

    // True when a call to the summoner endpoint must be skipped because an update isn't available yet
    private fun isMySummonerCallAvailable(checkSummoner: Boolean, apiCall: Call<JsonElement>): Boolean {
        var checkMySummoner = false
        // Summoner calls are screened only when the caller passes checkSummoner, and the URL match
        // is a plain substring test on the full request URL.
        if (checkSummoner) {
            val url = apiCall.request().url().toString()
            if (url.contains("summoner/summoner.json/") && !SafetySummonerCallManager.isUpdateAvailable()) {
                checkMySummoner = true
            }
        }
        return checkMySummoner
    }

    /**
     * Shows nothing when the context is not a BaseActivity or when getErrorMessage returns an
     * empty string, e.g. for a 400 reply whose body has no message field.
     */
    fun showErrorMessage(context: Context, response: Response<JsonElement>, listener: DialogInterface.OnClickListener? = null) {
        if (context is BaseActivity) {
            val errorMessage = getErrorMessage(context, response)
            if (errorMessage.isNotEmpty()) {
                ViewUtils.showAlert(context, errorMessage, listener)
            }
        }
    }

    /**
     * Uses the application context to pick the LOL base URL.
     */
    fun createApiForLOL() = createApiForLOL(BaseApplication.context)

    fun createApiForLOL(context: Context): ApiService {
        return createApiForLOL(gg.op.lol.android.http.ApiConst.getBaseApiUrl(context))
    }

    fun createApiForLOL(baseUrl: String): ApiService {
        // Rebuilt on every call, which replaces the Retrofit that getErrorMessage reads; every
        // builder here uses the same lenient Gson converter, so which one is current does not
        // change error parsing.
        this.retrofit = Retrofit.Builder()
            .baseUrl(apiUrl(baseUrl))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()

        return retrofit.create(ApiService::class.java)
    }

    fun createApiForMember(): gg.op.service.member.http.ApiService {
        this.retrofit = Retrofit.Builder()
            .baseUrl(apiUrl(gg.op.service.member.http.ApiConst.API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()

        return retrofit.create(gg.op.service.member.http.ApiService::class.java)
    }

    fun createApiForPUBG(): gg.op.pubg.android.http.ApiService {
        this.retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("https://pubg.game-stats.example/api/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()

        return retrofit.create(gg.op.pubg.android.http.ApiService::class.java)
    }

    fun createApiForOCM(): gg.op.service.push.http.ApiService {
        this.retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("https://ocm-api.game-stats.example/ocm/v1/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()

        return retrofit.create(gg.op.service.push.http.ApiService::class.java)
    }

    fun createApiForOW(): gg.op.overwatch.android.http.ApiService {
        this.retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("https://overwatch.game-stats.example/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()

        return retrofit.create(gg.op.overwatch.android.http.ApiService::class.java)
    }

    fun execute(context: Context, apiCall: Call<JsonElement>, callback: ResponseCallback, dispatchFailCallback: Boolean? = null, checkSummoner: Boolean = false) {
        // A skipped summoner call reports failure with both the response and the throwable null,
        // so callbacks must handle both being null.
        if (isMySummonerCallAvailable(checkSummoner, apiCall)) {
            callback.onFailure(apiCall, null, null)
            return
        }

        apiCall.enqueue(object : RetrofitCallback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, response: Response<JsonElement>?, t: Throwable?) {
                t?.printStackTrace()
                callback.onFailure(call, response, t)
            }

            override fun onResponseCallback(call: Call<JsonElement>, response: Response<JsonElement>?) {
                if (response != null) {
                    try {
                        // Retrofit leaves body() null for non-2xx replies, so only successful
                        // replies reach onResponse, with or without content.
                        if (response.isSuccessful) {
                            callback.onResponse(response)
                        }

                        if (!response.isSuccessful) {
                            callback.onFailure(apiCall, response, null)

                            // Passing true lets the caller handle non-2xx replies without the
                            // alert; null or false shows it.
                            if ((dispatchFailCallback == null) || !dispatchFailCallback) {
                                showErrorMessage(context, response)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An exception thrown from callback.onResponse is turned into a failure,
                        // so the callback can get onResponse and then onFailure for the same call.
                        onFailure(call, null, e)

                        // For a 2xx reply there is no error body, so getErrorMessage returns an
                        // empty string and no alert appears.
                        showErrorMessage(context, response, DialogInterface.OnClickListener { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        })
                    }
                }
            }

        })
    }

    companion object {
        /**
         * Renaming the Java getter keeps the property accessor from clashing with the explicit
         * getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance: Retrofit2Client by lazy { Holder.instance }

        @JvmStatic
        fun getInstance(): Retrofit2Client = instance

        /**
         * Picks the text in this order: the network-error string for a null response, the message
         * field of a JSON error body, the HTTP reason phrase if parsing throws, and finally the
         * connect-failure string for 404 or 5xx when nothing was found.
         */
        fun <T> getErrorMessage(context: Context, response: Response<T>?): String {
            var message = ""

            if (response == null) {
                return context.getString(R.string.message_network_error)
            }

            try {
                // Gson's converter factory does not read annotations, so this only fills the array
                // the method requires.
                val a = object : Annotation {}
                val converter: Converter<ResponseBody, Map<String, Any?>?> = instance.retrofit.responseBodyConverter(Map::class.java, arrayOf(a))
                var errorMap: Map<String, Any?>? = null
                var errorMessage: String

                if (null != response.errorBody()) {
                    val errorBody = response.errorBody()!!
                    // string() consumes the body, so the text is kept, rewrapped in a new
                    // ResponseBody for the converter and reused by the JSONObject fallback.
                    val errorString = errorBody.string()
                    try {
                        errorMap = converter.convert(ResponseBody.create(errorBody.contentType(), errorString))
                        errorMessage = ""
                    } catch (e: Exception) {
                        // Text that is not JSON, such as an HTML page, makes JSONObject throw,
                        // which lands in the outer catch.
                        val json = JSONObject(errorString)
                        errorMessage =
                            if (json.has("message")) {
                                json.getString("message")
                            } else {
                                ""
                            }
                        errorMap = HashMap()
                    }
                } else {
                    errorMap = HashMap()
                    errorMessage = ""
                }

                if (errorMessage.isEmpty()) {
                    if (errorMap != null) {
                        // A message value that is not a string throws ClassCastException, which
                        // also lands in the outer catch.
                        val msg = errorMap["message"] as String?
                        if (msg != null) {
                            message = msg
                        }
                    }
                } else {
                    // Reached only when the Gson conversion failed but the JSON fallback found a
                    // message; the fixed member-server string is returned in its place.
                    return context.getString(R.string.membership_member_server_error)
                }
            } catch (e: Exception) {
                // The HTTP reason phrase, e.g. Not Found, is used only if no message was extracted
                // before the exception.
                if (!response.raw().message().isNullOrEmpty() && message.isEmpty()) {
                    message = response.raw().message()
                }
                e.printStackTrace()
            }

            // A 404 or any 5xx with no extracted message maps to the connect-failure string: a 503
            // with body {"message":"busy"} returns busy, while a 503 whose body has no message
            // field returns that string.
            if (response.code() == 404) {
                if (message.isEmpty()) {
                    return context.getString(R.string.message_failed_connect_network)
                }
            }
            else if (response.code() in 500..599 && message.isEmpty()) {
                return context.getString(R.string.message_failed_connect_network)
            }

            return message
        }
    }

    init {
        this.client = SimpleHttpClient.instance
    }

    /**
     * Object initialization yields a single lazily created instance behind instance and
     * getInstance.
     */
    private object Holder { val instance = Retrofit2Client() }

}
