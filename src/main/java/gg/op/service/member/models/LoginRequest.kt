/*
 * The password may be null but has no default, so it must always be passed; remember_me defaults
 * to true.
 */
package gg.op.service.member.models

import gg.op.service.member.enums.IdType

data class LoginRequest(
    val email: String,
    val id_type: IdType,
    val identifier: String,
    val password: String?,
    val remember_me: Boolean = true
)
