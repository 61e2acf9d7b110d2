/*
 * Holds an IdType and an identifier, both required, with no email or password.
 */
package gg.op.service.member.models

import gg.op.service.member.enums.IdType

data class DetachRequest(
    val id_type: IdType,
    val identifier: String
)
