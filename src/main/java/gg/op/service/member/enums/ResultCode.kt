/*
 * Maps the integer codes returned by the member API to named constants, which callers compare
 * against the code of the parsed response. The codes fall into ranges: 0 for success, the 100s for
 * member and nickname state, the 200s for authentication, email and password handling, and 1000
 * upward for request or server processing errors.
 */
package gg.op.service.member.enums

/**
 * ResultCode
 * Description : API리퀘스트 후 서버로부터의 반환값에 따라 다른 처리를 하기 위한 ResultCode값
 */

enum class ResultCode(val code: Int) {
    /**
     * The sign-up presenter caches the token only on this code.
     */
    OK(0),

    /**
     * For example, code 102 makes the presenter ask the view for a new nickname.
     */
    EXIST_MEMBER(100),
    NOT_EXIST_MEMBER(101),
    EXIST_NICKNAME(102),
    INVALID_NICKNAME(103),
    NEED_CHECK_SERVICE_TERM(104),
    NEED_CHECK_PRIVACY_TERM(105),
    INVALID_MEMBER_STATUS(106),
    INVALID_MEMBER_ROLES(107),
    NOT_EXIST_NICKNAME(108),
    ALREADY_WITHDRAW_MEMBER(109),
    DISABLE_CHANGE_NICKNAME(110),
    DUPLICATED_SIGNUP(111),
    PENALTY_MEMBER(112),

    // 회원 동작 처리 에러
    EXIST_AUTHENTICATION(200),
    NOT_EXIST_AUTHENTICATION(201),
    NOT_MATCHED_PASSWORD(202),
    INVALID_ID_TYPE(203),
    INVALID_IDENTIFIER(204),
    INVALID_EMAIL(205),
    INVALID_PASSWORD(206),
    TOO_LONG_EMAIL(207),
    TOO_LONG_PASSWORD(208),
    TOO_SHORT_PASSWORD(209),
    INVALID_AUTHENTICATION_STATUS(210),
    EXIST_ID_TYPE(211),
    COULD_NOT_DETACH(212),
    TOO_MANY_EMAIL(213),
    NOT_EXIST_EMAIL(214),
    INVALID_JWT(215),
    TOKEN_EXPIRED(216),
    UNAVAILABLE_AUTH_LINK(217),
    INVALID_JWT_TYPE(218),
    USED_OLD_PASSWORD(219),
    INVALID_EMAIL_TYPE(220),
    BAD_EMAIL_HOST(221),
    AUTHENTICATION_STATUS_SENT_EMAIL(222),
    AUTHENTICATION_STATUS_WITHDRAW(223),
    UNAVAILABLE_PASSWORD_RESET_LINK(224),
    ALREADY_VERIFIED(225),
    AUTHENTICATION_STATUS_VERIFIED(226),
    USED_AUTHENTICATION(227),
    /**
     * Codes 228 and 229 decide whether an existing email can be linked to the SNS account.
     */
    ATTACHABLE_AUTHENTICATION(228),
    NOT_ATTACHABLE_AUTHENTICATION(229),
    NOT_AVAILABLE_EMAIL(230),
    INVALID_ID_DOMAIN(231),

    // api서버 처리 오류
    INTERNAL_SERVER_ERROR(1000),
    BAD_REQUEST(1001),
    BAD_PASSWORD(1002),
    EMPTY_REQUEST_BODY(1003),
    GENERATE_TOKEN_FAILED(1004),
    /**
     * This is the last constant, so codes above 1005 have no named entry.
     */
    CRITICAL_ERROR(1005)

}
