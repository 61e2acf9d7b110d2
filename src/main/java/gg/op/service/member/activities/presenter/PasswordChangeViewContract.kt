/*
 * Contract for changing a password: the presenter checks reuse and the current password and then
 * performs the change, while the view runs local Boolean checks and receives each result.
 */
package gg.op.service.member.activities.presenter

interface PasswordChangeViewContract {

    interface Presenter {
        fun callIsUsedPassword(newPassword: String)
        fun callCheckPassword(currentPassword: String)
        fun callChangePassword(currentPassword: String, newPassword: String)
    }

    interface View {
        fun checkNewPasswordTag(): Boolean
        fun checkPasswordLength(): Boolean
        fun responseCheckPassword(exist: Boolean)
        fun responseIsUsedPasswordOk()
        fun responseIsUsedPasswordOld()
        fun responseChangePasswordOk()
    }
}
