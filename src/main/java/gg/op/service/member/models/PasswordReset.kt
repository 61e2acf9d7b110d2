/*
 * Holds a single email, declared var so it can be reassigned after construction.
 */
package gg.op.service.member.models

data class PasswordReset(
    var email: String
)
