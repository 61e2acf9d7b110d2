/*
 * Contract for the password-reset request screen and its result callback.
 */
package gg.op.service.member.activities.presenter

interface FindPasswordViewContract {

    interface Presenter {
        fun callSendEmail(email: String)
    }

    interface View {
        fun responseAuthenticationStatusSentEmail()
    }

}
