package gg.op.service.member.enums

/**
 * SignUpNextStep
 * Description : SignUpViewActivity 안의 ViewPager에서 이동해야하는 화면을 기록하기 위한 Model
 */

enum class SignUpNextStep(val value: Int) {
    TERMS(0),
    MEMBER(1),
    SNS(2),
    AUTH(3),
    SUCCESS(4),
    /**
     * DONE is 100, outside the 0 to 4 run of the other steps, so it never equals one of them.
     */
    DONE(100)
}
