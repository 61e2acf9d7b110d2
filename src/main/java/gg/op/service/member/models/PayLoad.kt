/*
 * Every field is nullable and has no default, so each must be passed explicitly.
 */
package gg.op.service.member.models

data class PayLoad(
    val nick: String?,
    val sub: String?,
    val ive: Boolean?,
    val typ: String?,
    val id: Int?,
    val email: String?
)
