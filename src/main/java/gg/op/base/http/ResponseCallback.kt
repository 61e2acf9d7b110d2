package gg.op.base.http

import gg.op.base.exception.DataParseException
import org.json.JSONException

/**
 * onResponse may throw DataParseException or JSONException. onFailure receives the call, the
 * response and the error.
 */
interface ResponseCallback {
    @Throws(DataParseException::class, JSONException::class)
    fun <T> onResponse(response: retrofit2.Response<T>)
    fun <T> onFailure(call: retrofit2.Call<T>, response: retrofit2.Response<T>, t: Throwable)
}
