/*
 * Contract between the account management screen and its presenter: the presenter sends
 * personal-info changes and nickname checks, and the view receives their results.
 */
package gg.op.service.member.activities.presenter

import gg.op.service.member.models.PersonalInfo

interface AccountManageViewContract {
    interface Presenter {
        fun callChangePersonalInfo(personalInfo: PersonalInfo)
        fun callMemberIsExistNickname(personalInfo: PersonalInfo)
    }

    interface View {
        fun responseChangePersonalInfoOk()
        fun responseExistNickname(exist: Boolean)
    }
}
