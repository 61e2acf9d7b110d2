/*
 * Holds an IdType and a password that may be left out and then defaults to null.
 */
package gg.op.service.member.models

import gg.op.service.member.enums.IdType

data class CheckPassword(
    val id_type: IdType,
    val password: String? = null,
)
