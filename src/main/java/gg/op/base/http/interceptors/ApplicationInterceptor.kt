package gg.op.base.http.interceptors

import gg.op.lol.android.http.ApiConst
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's User-Agent with every API request. It is read per request, so the device width
 * that the home screens fill in later is included.
 */
class ApplicationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
                .header("User-Agent", ApiConst.USER_AGENT)
                .build()
        return chain.proceed(request)
    }
}
