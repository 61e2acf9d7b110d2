/*
 * Wraps an optional token object and an optional code string.
 */
package gg.op.lol.data.member

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsoResponse(
    val data: Token? = null,
    val code: String? = null
)
