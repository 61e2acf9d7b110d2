/*
 * Adapts Retrofit's Callback to two methods: transport errors arrive as onFailure with a null
 * response, and every HTTP reply, successful or not, goes to onResponseCallback.
 */
package gg.op.base.http

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface RetrofitCallback<T> : Callback<T> {
    abstract fun onResponseCallback(call: Call<T>, response: Response<T>?)

    override fun onFailure(call: Call<T>, t: Throwable) {
        onFailure(call, null, t)
    }
    abstract fun onFailure(call: Call<T>, response: Response<T>?, t: Throwable?)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        onResponseCallback(call, response)
    }
}
