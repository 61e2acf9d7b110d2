/*
 * Holds a nullable id_type and a password that defaults to empty.
 */
package gg.op.lol.data.member.model.check

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckRequest(
    val id_type: String? = null,
    val password: String = ""
)
