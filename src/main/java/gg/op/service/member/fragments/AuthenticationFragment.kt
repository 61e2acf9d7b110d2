/*
 * Shows the screen that follows sending an account email and lets the user check whether the email
 * has been verified, ask for it to be sent again, or leave. In onViewCreated the email and "token"
 * arguments are copied into fields before initViews runs, because the spannable info text is built
 * from the email. Each click passes those same two values to the presenter, or finishes the
 * hosting activity.
 */
package gg.op.service.member.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import gg.op.base.callback.IBundleCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.fragments.presenter.AuthenticationViewContract
import gg.op.service.member.fragments.presenter.AuthenticationViewPresenter

import kotlinx.android.synthetic.main.fragment_authentication.*

class AuthenticationFragment : WrapperFragment(), AuthenticationViewContract.View {
    // Lazy, so the presenter is first built on the first click that needs it, once the fragment is
    // attached and ctx is usable.
    private val presenter by lazy {
        AuthenticationViewPresenter(ctx, this)
    }
    // Stays empty until onViewCreated reads the arguments, so clicks always send the values
    // captured at that point.
    private var email = ""
    private var sessionId = ""

    private fun initViews() {
        txtRetry.setOnClickListener(this)
        txtCheckEmail.setOnClickListener(this)
        txtRetryLater.setOnClickListener(this)
        txtEmailInfo.text = ViewUtils.setSpannableText(
            email,
            getString(R.string.membership_auth_sent_email),
            ContextCompat.getColor(ctx, R.color.Gray800)
        )
        ViewUtils.setTextUnderline(txtRetry)
        ViewUtils.setTextUnderline(txtRetryLater)
    }

    override val bundleCallback: IBundleCallback?
        get() = callback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_authentication, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        email = arguments?.getString("email") ?: ""
        // The "token" argument is kept as sessionId; a missing argument becomes an empty string
        // rather than null.
        sessionId = arguments?.getString("token") ?: ""
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtCheckEmail -> {
                presenter.callGetEmailStatus(email, sessionId)
            }
            R.id.txtRetry -> {
                presenter.callResendEmail(email, sessionId)
            }
            R.id.txtRetryLater -> {
                ActivityUtils.finishActivity(ctx)
            }
            else -> {
            }
        }
    }
}
