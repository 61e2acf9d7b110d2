package gg.op.service.member.enums

/**
 * IdType
 * Description : 회원가입 및 로그인시 ID타입
 */

enum class IdType {
    OPGG, FACEBOOK, GOOGLE;

    companion object {
        /**
         * String을 IdType으로 변환
         * @param type ID의 종류(OPGG, FACEBOOK, GOOGLE)
         * @return IdType
         */
        fun getIdType(type: String): IdType {
            // Matching is exact and case-sensitive against the enum names. Any other text, e.g.
            // "google", falls back to OPGG.
            when (type) {
                OPGG.name -> return OPGG
                FACEBOOK.name -> return FACEBOOK
                GOOGLE.name -> return GOOGLE
                else -> return OPGG
            }
        }
    }
}
