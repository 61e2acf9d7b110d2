package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.AuthEmailInfoViewContract
import gg.op.service.member.activities.presenter.AuthEmailInfoViewPresenter
import kotlinx.android.synthetic.main.activity_member_auth_email_info.*

/**
 * 인증 상태 AuthEmailInfoActivity Class
 */
class AuthEmailInfoActivity : BaseActivity(), AuthEmailInfoViewContract.View {

    // //////////////////////////////////////////////////////////////
    // # Variable
    /**
     * Presneter Class
     */
    private val presenter by lazy { AuthEmailInfoViewPresenter(ctx, this) }

    /**
     * Activity 실행 시 인증에 필요한 Email Data 세팅
     */
    private var email = ""

    /**
     * Activity 실행 시 인증에 필요한 Session ID Data 세팅
     */
    private var sessionId = ""

    // //////////////////////////////////////////////////////////////
    // # Init Method

    /**
     * 뷰 데이터 설정
     */
    private fun initViews() {
        // Set Listener
        btnClose.setOnClickListener(this)
        txtRetry.setOnClickListener(this)
        txtCheckEmail.setOnClickListener(this)
        // The email is passed with the Red500 color alongside the info message.
        txtEmailInfo.text =
            ViewUtils.setSpannableText(
                email,
                getString(R.string.membership_email_auth_info_message),
                ContextCompat.getColor(ctx, R.color.Red500)
            )
        ViewUtils.setTextUnderline(txtRetry)
    }

    // //////////////////////////////////////////////////////////////
    // # Override Method

    /**
     * onClick Event
     * @param view View?
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnClose -> ActivityUtils.finishActivity(ctx)
            // Resend and status check both use the same session id and email taken from the
            // intent.
            R.id.txtRetry -> presenter.callResendEmail(sessionId, email)
            R.id.txtCheckEmail -> presenter.callGetEmailStatus(sessionId, email)
        }
    }

    /**
     * Activity onCreate Event
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_auth_email_info)

        // A missing extra becomes "" and is passed to both presenter calls as is.
        email = intent.getStringExtra("email") ?: ""
        sessionId = intent.getStringExtra("sessionId") ?: ""

        // initViews reads email, so the extras must be read first.
        initViews()
    }

    // //////////////////////////////////////////////////////////////
    // # Static Method

    companion object {
        /**
         * Activity Open
         *
         * @param context Context
         * @param sessionId String
         * @param email String
         */
        fun openActivity(context: Context, sessionId: String, email: String) {
            Intent(context, AuthEmailInfoActivity::class.java).run {
                // These keys must match the ones read in onCreate.
                putExtra("sessionId", sessionId)
                putExtra("email", email)
                ActivityUtils.startActivity(context, this)
            }
        }
    }
}
