/*
 * Contract for social sign-up: the presenter checks nickname and email availability, while the
 * view supplies the SignupRequest and handles nickname creation, attachment and completion.
 */
package gg.op.service.member.activities.presenter

import gg.op.service.member.models.SignupRequest

interface SignUpSNSViewContract {
    interface Presenter {
        fun callMemberIsExistNickname(nickname: String)
        fun callMemberIsExistEmail(email: String)
    }

    interface View {
        fun doneSignUpView()
        fun makeNickname()
        fun getSignUpRequest(): SignupRequest
        fun attachSNSAuthentication()
    }
}
