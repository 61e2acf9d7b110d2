/*
 * Holds an email_term flag and a nickname, both non-null and both reassignable.
 */
package gg.op.service.member.models

data class PersonalInfo(
    var email_term: Boolean,
    var nickname: String
)
