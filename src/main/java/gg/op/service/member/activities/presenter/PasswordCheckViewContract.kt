/*
 * Contract for a password re-entry screen: one check request and two outcomes, accepted or
 * invalid.
 */
package gg.op.service.member.activities.presenter

interface PasswordCheckViewContract {
    interface Presenter {
        fun callPasswordCheck(password: String)
    }

    interface View {
        fun responsePasswordCheckOk()
        fun responsePasswordCheckInvalid()
    }
}
