/*
 * Shows the signed-in member's nickname, email and account menu. The presenter loads member info
 * and calls back setMemberView, which also sets status from the list of authentications. Account
 * management and SNS linking go through startNeedPasswordCheckActivity, which inserts a password
 * check once the stored session time is over an hour old. The first load happens in onCreate.
 * Later loads happen in onResume, but only after a load has succeeded once.
 */
package gg.op.common.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.presenters.AccountViewContract
import gg.op.common.activities.presenters.AccountViewPresenter
import gg.op.lol.android.R
import gg.op.service.member.activities.AccountManageActivity
import gg.op.service.member.activities.PasswordChangeActivity
import gg.op.service.member.activities.PasswordCheckActivity
import gg.op.service.member.activities.SNSAttachActivity
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.Authentication
import gg.op.service.member.models.ResultData

import kotlinx.android.synthetic.main.activity_account.*

class AccountActivity : BaseActivity(), AccountViewContract.View {

    companion object {

        fun openActivity(context: Context) {
            val intent = Intent(context, AccountActivity::class.java)
            // The caller receives the result under request code 100.
            ActivityUtils.startActivityForResult(context, 100, intent, R.anim.bottom_in)
        }

    }

    private val presenter by lazy { AccountViewPresenter(ctx, this) }

    // Status values chosen by setStatus, compared against status.
    private val OPGG = 1
    private val FACEBOOK = 2
    private val ATTACH = 3

    // Stays -1 until setStatus recognises the authentications.
    private var status = -1
    // Becomes true on the first setMemberView, so the first onResume does not repeat the load
    // started in onCreate.
    private var isCallOnResume = false

    private var resultData: ResultData? = null

    // The 60 converted to Long makes the product a Long: 1000 * 60 * 60 = 3,600,000 ms, one hour.
    private val SESSION_TIME = 1000 * 60 * 60.toLong()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        initViews()
        presenter.callMemberInfo()

    }

    override fun onResume() {
        super.onResume()
        if (isCallOnResume) {
            presenter.callMemberInfo()
        }
    }

    // A RESULT_OK under request 100, from account management or password change, closes this
    // screen too. A result under 200, from SNS linking, keeps it open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                finishActivity()
            }
        }
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> finishActivity()
            // SNS 연동
            R.id.layoutSNSAttach -> startNeedPasswordCheckActivity(SNSAttachActivity::class.java, 200)
            // 계정 관리
            R.id.layoutAccount -> {
                // A Facebook-only account asks the presenter to check the password instead of
                // opening the check screen directly.
                if (status == FACEBOOK) {
                    presenter.callCheckPassword()
                } else {
                    startNeedPasswordCheckActivity(AccountManageActivity::class.java, 100)
                }
            }
            // 비밀번호 변경
            R.id.layoutChangePassword -> {
                val intent = Intent(ctx, PasswordChangeActivity::class.java)
                intent.putExtra("data", resultData)
                ActivityUtils.startActivityForResult(ctx, 100, intent)
            }
            R.id.layoutAccountExit -> {
                val message = getString(R.string.membership_member_exit_message)
                ViewUtils.showAlert(ctx, message)
            }
            R.id.layoutSignOut -> {
                val message = getString(R.string.membership_member_msg_log_out)
                ViewUtils.showConfirm(ctx, message, DialogInterface.OnClickListener { _, _ ->
                    presenter.callLogout()
                })
            }
        }
    }

    private fun initViews() {

        // 닫기
        layoutClose.setOnClickListener(this)

        // 계정 관리
        layoutAccount.setOnClickListener(this)

        // SNS 연동
        layoutSNSAttach.setOnClickListener(this)

        // 비밀번호 변경
        layoutChangePassword.setOnClickListener(this)

        // 계정 탈퇴
        layoutAccountExit.setOnClickListener(this)

        // 로그아웃
        layoutSignOut.setOnClickListener(this)

    }

    override fun setMemberView(resultData: ResultData?) {
        // From here on, each onResume reloads member info.
        isCallOnResume = true

        this.resultData = resultData

        // 닉네임
        txtNickname.text = resultData?.nickname
        // 이메일
        val authentcation = resultData?.authentications
        // The email comes from the first authentication only.
        txtEmail.text = authentcation?.get(0)?.email
        // Menu
        layoutMenu.visibility = View.VISIBLE

        // 페이스북 계정만 있으면 SNS 연동, 비밀번호 변경 메뉴를 숨긴다.
        setStatus(resultData?.authentications)
        if (status == ATTACH || status == OPGG) {

        } else if (status == FACEBOOK) {
            layoutSNSAttach.visibility = View.GONE
            layoutChangePassword.visibility = View.GONE
        }

    }

    override fun startNeedPasswordCheckActivity(clazz: Class<*>, classType: Int) {

        val intent = Intent(ctx, clazz)
        intent.putExtra("classType", classType)

        intent.putExtra("data", resultData)

        // When the session has expired, the target is swapped for PasswordCheckActivity. The
        // classType and data extras stay, so the check screen can see the requested target.
        // Facebook-only accounts skip the check.
        if (isExpiredSessionTime() && status != FACEBOOK) {
            intent.setClass(ctx, PasswordCheckActivity::class.java)
        }
        // The request code equals classType, so onActivityResult tells account management (100)
        // apart from SNS linking (200).
        ActivityUtils.startActivityForResult(ctx, classType, intent)

    }

    override fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    /**
     * 인증 목록으로 계정 상태를 정한다.
     * 2개 이상이고 status 4 인 인증이 2개면 ATTACH, 아니면 FACEBOOK
     * 1개면 id_type 에 따라 FACEBOOK 또는 OPGG
     */
    private fun setStatus(list: List<Authentication>?) {

        // For a null or empty list, status is left unchanged. A single authentication whose
        // id_type is neither FACEBOOK nor OPGG also leaves it unchanged.
        val size = list?.size ?: 0
        if (size >= 2) {

            val result = list?.filter {
                it.status == 4
            }?.size

            status = if (result != null && result == 2) {
                ATTACH
            } else {
                FACEBOOK
            }

        } else if (list != null && list.size == 1) {
            when (list[0].id_type) {
                IdType.FACEBOOK.toString() -> {
                    status = FACEBOOK
                }

                IdType.OPGG.toString() -> {
                    status = OPGG
                }
            }
        }
    }

    private fun isExpiredSessionTime(): Boolean {
        val pref = PrefUtils.getPrefLong(ctx, "opgg_key_session_time")
        val now = System.currentTimeMillis()
        // Example: a stored time of 0 always counts as expired. Because an expiry writes 0 back,
        // every later call also reports expired until something stores a new time.
        return if (now - pref > SESSION_TIME) {
            PrefUtils.putPref(ctx, "opgg_key_session_time", 0L)
            true
        } else {
            false
        }
    }

}
