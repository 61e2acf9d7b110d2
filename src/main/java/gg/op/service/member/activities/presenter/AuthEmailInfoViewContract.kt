/*
 * Contract for the email-verification screen: the presenter checks verification status and resends
 * the signup link.
 */
package gg.op.service.member.activities.presenter

interface AuthEmailInfoViewContract {
    interface Presenter {
        fun callGetEmailStatus(sessionId: String, email: String)
        fun callResendEmail(sessionId: String, email: String)
    }

    interface View
}
