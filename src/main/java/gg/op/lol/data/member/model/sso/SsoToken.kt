/*
 * Holds a single nullable token string, null when absent from JSON.
 */
package gg.op.lol.data.member.model.sso

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsoToken(
    val token: String? = null
)
