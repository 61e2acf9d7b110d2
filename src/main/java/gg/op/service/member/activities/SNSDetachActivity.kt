/*
 * Confirms unlinking of the SNS account shown by SNSAttachActivity. initViews reads the email,
 * created and identifier extras that openActivity puts in. A click on txtDetach hands the
 * identifier to the presenter's callCheckPassword. setResultFinish returns RESULT_OK and closes
 * the screen, and the opening screen handles that result under request code 100.
 */
package gg.op.service.member.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.SNSDetachViewContract
import gg.op.service.member.activities.presenter.SNSDetachViewPresenter
import kotlinx.android.synthetic.main.activity_member_sns_detach.*

/**
 * SNS 연동 해제 화면의 Activity 클래스
 */
class SNSDetachActivity: BaseActivity(), SNSDetachViewContract.View {
    private val presenter: SNSDetachViewPresenter by lazy { SNSDetachViewPresenter(ctx, this) }
    // Empty when the extra is missing, and still passed to callCheckPassword.
    private var identifier: String = ""

    /**
     * View 클래스 초기화 메소드
     */
    private fun initViews() {
        btnClose.setOnClickListener(this)
        txtDetach.setOnClickListener(this)
        txtDetach.isActivated = true

        identifier = intent.getStringExtra("identifier") ?: ""
        txtFacebookId.text = intent.getStringExtra("email") ?: ""
        // Shown as passed; SNSAttachActivity sends its already formatted date text.
        txtDate.text = intent.getStringExtra("created") ?: ""
    }

    override fun setResultFinish() {
        // SNSAttachActivity checks for RESULT_OK before logging out of Facebook and resetting its
        // views.
        setResult(Activity.RESULT_OK)
        ActivityUtils.finishActivity(ctx)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnClose -> {
                ActivityUtils.finishActivity(this)
            }
            R.id.txtDetach -> {
                presenter.callCheckPassword(identifier)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_sns_detach)
        initViews()
    }

    companion object {
        fun openActivity(context: Context, email: String, created: String, identifier: String) {
            val intent = Intent(context, SNSDetachActivity::class.java)
            intent.putExtra("email", email)
            intent.putExtra("created", created)
            intent.putExtra("identifier", identifier)
            // Request code 100 must match the check in SNSAttachActivity.onActivityResult.
            ActivityUtils.startActivityForResult(context, 100, intent)
        }
    }
}
