/*
 * Shows whether the member's Facebook account is linked and lets them link or unlink it. onCreate
 * takes the ResultData from the "data" extra and picks out the Facebook authentication. initViews
 * and initAuthenticationViews then set the linked or unlinked layout, and txtDetach.isSelected
 * carries that state, with selected meaning not linked. A click on txtDetach either starts the
 * Facebook login, whose success calls the presenter's graph request, or opens SNSDetachActivity
 * for a result. When that screen returns RESULT_OK under request code 100, onActivityResult logs
 * out of Facebook and switches the views to the unlinked state.
 */
package gg.op.service.member.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.SNSAttachViewContract
import gg.op.service.member.activities.presenter.SNSAttachViewPresenter
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.Authentication
import gg.op.service.member.models.ResultData
import kotlinx.android.synthetic.main.activity_member_sns_attach.*

/**
 * SNS 연동 관련 정보를 표시하고 SNS 연동을 해제하는 화면의 Activity 클래스
 */
class SNSAttachActivity: BaseActivity(), SNSAttachViewContract.View {
    // Member data passed in through openActivity; only its Facebook entry is used here.
    private var resultData: ResultData? = null
    // The authentication whose id_type matches IdType.FACEBOOK, or null when none is linked; null
    // drives the unlinked state.
    private var snsAuthentication: Authentication? = null
    private val presenter: SNSAttachViewPresenter by lazy { SNSAttachViewPresenter(ctx, this) }
    // Fallback identifier set through setIdentifier, used for detach when snsAuthentication is
    // null.
    private var identifier: String = ""
    // Shared by the login callback and onActivityResult, so the login result reaches the callback
    // registered in setupFacebookLogin.
    private val callbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * View 클래스 초기화
     */
    private fun initViews() {
        btnClose.setOnClickListener(this)
        txtDetach.setOnClickListener(this)

        // Only a linked account switches the views to the linked state; otherwise the layout's
        // default state stays.
        snsAuthentication?.let {
            val email: String = it.email ?: ""
            val createdAt: String = snsAuthentication?.created_at ?: ""
            initAuthenticationViews(true, email, createdAt)
        }
        // Selected means not linked; onClick reads this flag to choose between login and detach.
        txtDetach.isSelected = snsAuthentication == null
    }

    /**
     * Facebook 로그인에 필요한 정보를 설정하는 메소드
     */
    private fun setupFacebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        // The callback is registered after the login starts; it runs when onActivityResult hands
        // the result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {}

            override fun onSuccess(result: LoginResult?) {
                val accessToken = AccessToken.getCurrentAccessToken()
                // The graph request runs only with a present, unexpired token; a cancel does
                // nothing.
                if(accessToken != null && !accessToken.isExpired) {
                    presenter.callGraphRequest()
                }
            }

            override fun onError(error: FacebookException?) {
                error?.printStackTrace()
            }

        })
    }

    /**
     * SNS 연동 상태를 초기화하는 메소드
     */
    override fun initAuthenticationViews(status: Boolean, email: String, date: String) {
        if(status) {
            layoutAttachInfo.visibility = View.VISIBLE
            txtNotConnected.visibility = View.GONE
            txtDetach.text = getString(R.string.membership_connection_detach)
        }else {
            layoutAttachInfo.visibility = View.GONE
            txtNotConnected.visibility = View.VISIBLE
            txtDetach.text = getString(R.string.membership_connection)
        }

        txtFacebookId.text = email
        // Keeps only the text before the first space of date, so "a b" gives "a"; an empty date
        // fills the format with an empty value.
        txtDate.text = String.format(getString(R.string.membership_connection_with_time), date.split(" ")[0])
        txtDetach.isSelected = !status
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passed on first for every request code, so Facebook login results reach the registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // 100: SNS 연동 해제 화면 요청 코드
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            LoginManager.getInstance().logOut()
            // Clears email and date and marks txtDetach selected, so the next click starts a new
            // Facebook login.
            initAuthenticationViews(false, "", "")
            ViewUtils.showToast(ctx, "계정 변경사항이 저장되었습니다.")
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnClose -> {
                ActivityUtils.finishActivity(this)
            }
            R.id.txtDetach -> {
                // 버튼 활성화 상태 확인 후 실행
                if(txtDetach.isSelected) {
                    // 연동 안됨 상태일 경우 - 버튼 클릭 시 Facebook Login 노출
                    setupFacebookLogin()
                }else {
                    // 연동 설정 화면 호출
                    SNSDetachActivity.openActivity(ctx, txtFacebookId.text.toString(), txtDate.text.toString(), snsAuthentication?.identifier ?: identifier)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_sns_attach)

        resultData = intent.getSerializableExtra("data") as ResultData
        // Takes the first authentication with the Facebook id_type, or null when there is no match
        // or no list.
        snsAuthentication = resultData?.authentications?.find { it.id_type == IdType.FACEBOOK.toString() }

        initViews()
    }

    override fun setIdentifier(identifier: String) {
        // Stored in both places so the detach call gets the identifier whether or not a Facebook
        // authentication was found.
        snsAuthentication?.identifier = identifier
        this.identifier = identifier
    }


    companion object {
        /**
         * Puts data under the "data" key that onCreate reads back.
         */
        fun openActivity(context: Context, data: ResultData?) {
            val intent = Intent(context, SNSAttachActivity::class.java)
            intent.putExtra("data", data)
            ActivityUtils.startActivity(context, intent)
        }
    }
}
