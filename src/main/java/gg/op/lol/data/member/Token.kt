/*
 * Holds one optional token string read from a response.
 */
package gg.op.lol.data.member

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Token(
    val token: String? = null
)
