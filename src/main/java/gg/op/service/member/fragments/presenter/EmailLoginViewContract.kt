/*
 * Declares how the e-mail login screen and its presenter talk: the presenter logs in and then
 * checks the password, while the view supplies the typed password and receives success.
 */
package gg.op.service.member.fragments.presenter

import gg.op.service.member.enums.IdType
import gg.op.service.member.models.LoginRequest

import org.json.JSONException

interface EmailLoginViewContract {
    interface View {
        fun getEditPasswordText(): String
        fun showLayoutMessage()
        fun callLoginAfterValidation()
        @Throws(JSONException::class)
        fun successLogin(token: String)
    }

    interface Presenter {
        fun callLogin(loginRequest: LoginRequest, idType: IdType)
        fun callCheckPassword(token: String)
    }
}
