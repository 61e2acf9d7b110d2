/*
 * Implements Serializable for Java serialization; only identifier can be reassigned, and
 * created_at may be null.
 */
package gg.op.service.member.models

import java.io.Serializable

data class Authentication(
    val id: Long,
    val id_type: String,
    val email: String,
    var identifier: String,
    val status: Int,
    val created_at: String?
) : Serializable
