/*
 * Declares the member-info sign-up screen's presenter calls (nickname and e-mail checks, sign-up,
 * SNS attach check) and the view hooks each server result code is routed to.
 */
package gg.op.service.member.fragments.presenter

import android.os.Bundle

import gg.op.base.callback.IBundleCallback
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.SignupRequest

interface MemberInfoViewContract {
    interface View {
        /**
         * Supplies the bundle that sign-up results are written into before being passed on.
         */
        fun getBundle(): Bundle

        fun getBundleCallback(): IBundleCallback?
        fun responseInvalidDomain()
        fun responseNotExistAuthentication(idType: IdType)
        fun responseExistAuthentication(idType: IdType, email: String)
        fun responseAuthenticationStatusWithDraw(idType: IdType)
        fun responseNotAvailableEmail()
        fun responseExistNickname()
    }

    interface Presenter {
        fun callMemberIsExistNickname(nickname: String)
        fun callMemberIsExistEmail(idType: IdType, email: String)
        fun callMemberSignUp(signUpReqeust: SignupRequest)
        fun callMemberIsAttachable(snsEmail: String)
    }
}
