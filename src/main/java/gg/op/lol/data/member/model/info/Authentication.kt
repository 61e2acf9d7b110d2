/*
 * Holds one account's authentication record; every field is nullable and defaults to null, so any
 * of them may be absent.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authentication(
    val created_at: String? = null,
    val email: String? = null,
    val id: Int? = null,
    val id_type: String? = null,
    val identifier: String? = null,
    val last_login_at: String? = null,
    val remote_ip: Any? = null,
    val status: Int? = null
)
