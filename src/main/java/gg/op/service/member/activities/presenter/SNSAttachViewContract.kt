/*
 * Contract for attaching a social login: the presenter starts the lookup, and the view receives
 * the identifier and the authentication state.
 */
package gg.op.service.member.activities.presenter

interface SNSAttachViewContract {
    interface Presenter {
        fun callGraphRequest()
    }

    interface View {
        fun setIdentifier(identifier: String)
        fun initAuthenticationViews(authenticated: Boolean, email: String, createdAt: String)
    }
}
