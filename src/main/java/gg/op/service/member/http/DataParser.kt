/*
 * Turns a JSON string into the member Response model, with a fresh Gson for each call.
 */
package gg.op.service.member.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import gg.op.service.member.models.Response

object DataParser {
    fun getResponse(response: String): Response {
        return Gson()
                .fromJson(response, object : TypeToken<Response>() {}.type)
    }
}
