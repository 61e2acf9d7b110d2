/*
 * Declares the SNS account-connect contract: the presenter attaches an authentication with an
 * optional password and can run a graph request from a Facebook access token and e-mail.
 */
package gg.op.service.member.fragments.presenter

import com.facebook.AccessToken

import gg.op.base.callback.IBundleCallback
import gg.op.service.member.enums.IdType

interface SNSConnectViewContract {
    interface View {
        fun getBundleCallback(): IBundleCallback?
        fun callAttachAuthentication(
            token: String, email: String, idType: IdType,
            identifier: String, password: String?
        )
    }

    interface Presenter {
        fun callAttachAuthentication(token: String, email: String, idType: IdType,
                identifier: String, password: String?)
        fun callGraphRequest(accessToken: AccessToken, email: String)
    }
}
