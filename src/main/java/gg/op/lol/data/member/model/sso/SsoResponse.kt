/*
 * Holds a nullable code and SsoToken payload, both defaulting to null.
 */
package gg.op.lol.data.member.model.sso

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsoResponse(
    val code: String? = null,
    val data: SsoToken? = null
)
