/*
 * Pairs a current password with a new one; both are required non-null strings.
 */
package gg.op.service.member.models

data class ChangePassword(
    val current_password: String,
    val new_password: String
)
