/*
 * Contract for detaching a social login, ending with a finish result once the detach succeeds.
 */
package gg.op.service.member.activities.presenter

interface SNSDetachViewContract {
    interface Presenter {
        fun callCheckPassword(identifier: String)
    }

    interface View {
        fun setResultFinish()
    }
}
