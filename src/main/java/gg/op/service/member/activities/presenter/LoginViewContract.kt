/*
 * Contract for the login screen: the presenter logs in directly or through a Facebook token, and
 * the view shows errors, completes login and stores the cookie.
 */
package gg.op.service.member.activities.presenter

import com.facebook.AccessToken

import gg.op.service.member.enums.IdType
import gg.op.service.member.models.LoginRequest

import java.net.URI

interface LoginViewContract {

    interface Presenter {
        fun callLogin(loginRequest: LoginRequest, idType: IdType)
        fun callGraphRequest(accessToken: AccessToken)
    }

    interface View {
        fun showLayoutMessage()
        fun showLayoutPenaltyMemberMessage()
        fun showLayoutFBPenaltyMemberMessage()
        fun successLogin(jwt: String)
        /**
         * Gets the login request's URI together with the token, so the cookie can be set for that
         * address.
         */
        fun burnCookie(url: URI, token: String)
    }

}
