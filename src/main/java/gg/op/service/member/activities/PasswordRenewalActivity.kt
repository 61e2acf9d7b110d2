/*
 * Shows the e-mail address passed in by openActivity inside a message and lets the user send the
 * find-password request for it again. The retry link calls FindPasswordViewPresenter.callSendEmail
 * with this activity as the view. The presenter's responseAuthenticationStatusSentEmail callback
 * shows a toast.
 */
package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.FindPasswordViewContract
import gg.op.service.member.activities.presenter.FindPasswordViewPresenter

class PasswordRenewalActivity : BaseActivity(), FindPasswordViewContract.View {
    // companion
    companion object {
        /**
         * The address travels as the email extra, which onCreate reads back.
         */
        fun openActivity(context: Context, email: String) {
            val intent = Intent(context, PasswordRenewalActivity::class.java)
            intent.putExtra("email", email)
            ActivityUtils.startActivity(context, intent)
        }
    }

    /**
     * Stays empty if the extra is missing, and then both the message and any retry use an empty
     * address.
     */
    private var email = ""

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> { ActivityUtils.finishActivity(this) }
            // The same request as the find-password screen's, for the same e-mail.
            R.id.txtRetry -> { FindPasswordViewPresenter(this, this).callSendEmail(email) }
        }
    }

    /**
     * Each retry tap starts its own request, so this can run once per tap.
     */
    override fun responseAuthenticationStatusSentEmail() {
        ViewUtils.showToast(this, R.string.membership_member_code_2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_password_renewal)
        email = intent.getStringExtra("email") ?: ""
        initViews()
    }

    private fun initViews() {
        findViewById<ImageButton>(R.id.btnClose).setOnClickListener(this)
        findViewById<TextView>(R.id.txtRetry).setOnClickListener(this)

        // Combines the address with the message text, passing Gray800 as the colour to
        // setSpannableText.
        findViewById<TextView>(R.id.txtEmailInfo).text = ViewUtils.setSpannableText(email
            , getString(R.string.membership_auth_sent_email_for_password)
            , ContextCompat.getColor(getCtx(), R.color.Gray800))
        ViewUtils.setTextUnderline(findViewById<TextView>(R.id.txtRetry))
    }
}
