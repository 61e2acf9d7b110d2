/*
 * Parses a token response's JSON text into an OcmTokenResult with Gson.
 */
package gg.op.service.push.http

import com.google.gson.Gson

import com.google.gson.reflect.TypeToken

import gg.op.service.push.models.OcmTokenResult

object DataParser {
    fun getOcmToken(response: String): OcmTokenResult {
        // Builds a new Gson instance on every call.
        return Gson()
                .fromJson(response, object : TypeToken<OcmTokenResult>() {}.type)
    }
}
