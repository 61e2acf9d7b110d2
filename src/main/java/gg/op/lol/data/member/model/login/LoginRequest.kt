/*
 * Login body: three nullable strings, a password defaulting empty and remember_me defaulting true.
 */
package gg.op.lol.data.member.model.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    val email: String? = null,
    val id_type: String? = null,
    val identifier: String? = null,
    val password: String = "",
    val remember_me: Boolean = true
)
