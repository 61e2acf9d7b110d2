/*
 * Builds the single OkHttpClient the app's Retrofit services share, with a cookie jar backed by
 * CookieSyncManager, an ApplicationInterceptor and fixed timeouts, created lazily on the first
 * read of instance.
 */
package gg.op.base.http

import gg.op.base.http.interceptors.ApplicationInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

class SimpleHttpClient private constructor() : OkHttpClient() {

    private val HTTP_CONNECTION_TIMEOUT = (1000 * 30).toLong()
    /**
     * The read timeout is the connect timeout plus 10 s: 30000 ms to connect, 40000 ms to read.
     */
    private val HTTP_SOCKET_TIMEOUT = HTTP_CONNECTION_TIMEOUT + 10000

    private object Holder { val instance: OkHttpClient = SimpleHttpClient().init() }

    fun init(): OkHttpClient {
        try {
            return newBuilder()
                .cookieJar(JavaNetCookieJar(CookieSyncManager.instance))
                .connectTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(ApplicationInterceptor())
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return SimpleHttpClient().init()
    }

    companion object {
        val instance: OkHttpClient by lazy { Holder.instance }
    }
}
