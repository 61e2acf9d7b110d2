/*
 * Holds an email, an IdType, an identifier and a password that defaults to null.
 */
package gg.op.service.member.models

import gg.op.service.member.enums.IdType

data class AttachRequest(
    val email: String,
    val id_type: IdType,
    val identifier: String,
    val password: String? = null,
)
