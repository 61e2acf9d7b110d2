/*
 * Carries one member's token, profile, term consents and Authentication list as a single
 * Serializable value.
 */
package gg.op.service.member.models

import java.io.Serializable

/**
 * Only can_edit_nickname, nickname and email_term can be reassigned; email_term_at and withdraw_at
 * may be null.
 */
data class ResultData(
        val token: String,
        var can_edit_nickname: Boolean,
        val id: Long,
        var nickname: String,
        val status: Int,
        val roles: Int,
        val service_term: Boolean,
        val privacy_term: Boolean,
        var email_term: Boolean,
        val email_term_at: String?,
        val created_at: String,
        val withdraw_at: String?,
        val authentications: List<Authentication>
): Serializable
