/*
 * Defines the contract between the account screen and its presenter: the presenter fetches or
 * checks member data and drives the view's navigation through these callbacks.
 */
package gg.op.common.activities.presenters

import gg.op.service.member.models.ResultData

interface AccountViewContract {

    interface View {
        fun finishActivity()

        fun setMemberView(resultData: ResultData?)

        fun startNeedPasswordCheckActivity(clazz: Class<*>, requestCode: Int)
    }

    interface Presenter {
        fun callLogout()

        fun callCheckPassword()

        fun callMemberInfo()
    }
}
