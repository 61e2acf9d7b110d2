/*
 * Holds the member service's base address and the relative endpoint paths that ApiService's
 * Retrofit annotations name. None of the paths has a leading slash, so each one resolves under
 * API_BASE_URL rather than at the host root.
 */
package gg.op.service.member.http

object ApiConst {
    private const val SERVER_MEMBER_REAL = "https://member.game-stats.example"
    /**
     * Retrofit requires a base URL that ends in a slash. With it, a path such as member/login is
     * appended after the base instead of replacing the base's last segment.
     */
    const val API_BASE_URL = "$SERVER_MEMBER_REAL/"

    const val URL_TOKEN_VALIDATE            = "member/token/validate"
    const val URL_TOKEN_RENEWAL             = "member/token/renewal"
    const val URL_LOGIN                     = "member/login"
    const val URL_SIGN_UP                   = "member/signup"
    const val URL_MEMBER                    = "member"
    const val URL_PERSONAL_INFO             = "member/personal-info"
    const val URL_NICKNAME_EXIST            = "member/nickname/exist"
    const val URL_PASSWORD                  = "member/password"
    const val URL_PASSWORD_CHECK            = "member/password/check"
    const val URL_PASSWORD_USED             = "member/password/used"
    const val URL_PASSWORD_RESET            = "member/password/reset"
    const val URL_EMAIL_EXIST               = "member/email/exist"
    const val URL_EMAIL_STATUS              = "member/email/status"
    const val URL_EMAIL_SIGN_UP_LINK        = "member/email/signup-link"
    /**
     * This path serves two calls: POST attaches an SNS account and DELETE detaches one, so only
     * the HTTP method tells them apart.
     */
    const val URL_AUTHENTICATION            = "member/authentication"
    const val URL_AUTHENTICATION_ATTACHABLE = "member/authentication/attachable"
}
