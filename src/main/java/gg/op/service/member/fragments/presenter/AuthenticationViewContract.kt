/*
 * Declares the view and presenter sides of e-mail verification, where the view supplies the step
 * callback.
 */
package gg.op.service.member.fragments.presenter

import gg.op.base.callback.IBundleCallback

interface AuthenticationViewContract {
    interface View {
        val bundleCallback: IBundleCallback?
    }

    interface Presenter {
        fun callResendEmail(email: String, sessionId: String)
        fun callGetEmailStatus(email: String, sessionId: String)
    }
}
