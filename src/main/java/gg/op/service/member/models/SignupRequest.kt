/*
 * Every property has a default, so the request can be built empty and its fields set one by one.
 */
package gg.op.service.member.models

import gg.op.service.member.enums.IdType

/**
 * Service and privacy terms default to accepted, email_term to declined; id_type stays null until
 * assigned.
 */
data class SignupRequest(
    var email: String = "",
    var email_term: Boolean = false,
    var id_type: IdType? = null,
    var identifier: String = "",
    var nickname: String = "",
    var password: String = "",
    var privacy_term: Boolean = true,
    var service_term: Boolean = true
)
