package gg.op.service.push.http

import e.d.d.f_2

import e.d.d.y.a

import gg.op.service.push.models.OcmTokenResult

object DataParser {
    /**
     * Parses a raw response string into one OcmTokenResult.
     */
    fun getOcmToken(response: String): OcmTokenResult {
        return f_2()
                .j(response, object : a<OcmTokenResult>() {}.type)
    }
}
