package gg.op.service.member.fragments.presenter

import com.facebook.AccessToken

import gg.op.base.callback.IBundleCallback
import gg.op.service.member.enums.IdType

interface SNSConnectViewContract {
    interface View {
        fun getBundleCallback(): IBundleCallback?
        fun callAttachAuthentication(
            id: String, token: String, idType: IdType,
            emailVerified: String, email: String
        )
    }

    interface Presenter {
        /**
         * The View declares the same attachment signature. idType is an IdType here, while
         * callGraphRequest takes it as a String.
         */
        fun callAttachAuthentication(id: String, token: String, idType: IdType,
                _emailVerified: String, email: String)
        fun callGraphRequest(accessToken: AccessToken, idType: String)
    }
}
