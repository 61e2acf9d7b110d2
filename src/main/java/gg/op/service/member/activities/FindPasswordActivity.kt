/*
 * Drives a password-reset screen with a single email field. A TextWatcher re-checks the text on
 * every change and enables the send button only for a value matching the email pattern, so the
 * button's enabled flag doubles as the validity state. Both the button click and the keyboard
 * action go through validation(), which forwards the email to the presenter. The presenter's
 * success callback then disables the button and shows a message in layoutMessage.
 */
package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.AnimationUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.FindPasswordViewContract
import gg.op.service.member.activities.presenter.FindPasswordViewPresenter
import kotlinx.android.synthetic.main.activity_member_find_password.*
import java.util.regex.Pattern

class FindPasswordActivity : BaseActivity(), FindPasswordViewContract.View, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Presenter
     * */
    private val presenter: FindPasswordViewPresenter by lazy {
        // Created on first access, and validation() is its only caller, so the presenter exists
        // only once a send is attempted.
        FindPasswordViewPresenter(ctx, this)
    }

    /**
     * companion object
     * */
    companion object {

        fun openActivity(context: Context) {
            val intent = Intent(context, FindPasswordActivity::class.java)
            ActivityUtils.startActivity(context, intent)
        }
    }

    /**
     * override functions
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_find_password)
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The close button and the find-ID text both just finish this screen.
            R.id.btnClose,
            R.id.txtLoginFindId -> {
                ActivityUtils.finishActivity(ctx)
            }

            R.id.txtSendEmail -> {
                validation()
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.editEmail -> {
                // The label fades in on focus; on blur it fades out only if nothing was typed,
                // otherwise it stays visible and is just unselected.
                if (hasFocus) {
                    txtEmail.isSelected = true
                    txtEmail.animation = AnimationUtils.getFadeAnimation(0.0f, 1.0f, 300)
                } else {
                    if ((v as EditText).length() == 0) {
                        txtEmail.animation = AnimationUtils.getFadeAnimation(1.0f, 0.0f, 300)
                    } else {
                        txtEmail.isSelected = false
                    }
                }
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (v?.id) {
            R.id.editEmail -> {
                validation()
            }
        }

        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs after validation.
        return false
    }

    /**
     * responseAuthenticationStatusSentEmail
     * */
    override fun responseAuthenticationStatusSentEmail() {
        // 발송으로 상태 변경
        txtSendEmail.isEnabled = false

        // Email 발송 메시지 표시
        layoutMessage.visibility = View.VISIBLE
        // Editing the field fires the TextWatcher again, which re-enables the button if the new
        // text is valid.
        txtMessage.text = getString(R.string.membership_member_code_2)
    }

    /**
     * private functions
     * */
    private fun initViews() {
        btnClose.setOnClickListener(this)
        txtSendEmail.setOnClickListener(this)

        editEmail.onFocusChangeListener = this
        editEmail.setOnEditorActionListener(this)
        editEmail.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                // 입력값이 없을 때, 초기상태로
                if (seq?.length == 0) {
                    initViewStatus()
                    return
                }

                val email = seq.toString()
                val regex = "^([0-9a-zA-Z`\\-_.@~!#$%^&*()+=])*@[0-9a-zA-Z]([-_.]?[0-9a-zA-Z])*\\.[a-zA-Z]{2,3}$"

                // 입력값이 Email 정규화 조건과 맞을 때
                if (Pattern.matches(regex, email)) {
                    layoutMessage.visibility = View.GONE
                    txtSendEmail.isEnabled = true
                    editEmail.isActivated = false
                    txtEmail.isActivated = false

                } else {
                    layoutMessage.visibility = View.VISIBLE
                    txtSendEmail.isEnabled = false
                    editEmail.isActivated = true
                    txtEmail.isActivated = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initViewStatus() {
        // email 안내 Layout 감춤
        layoutMessage.visibility = View.GONE

        editEmail.isActivated = false
        txtEmail.isActivated = false
        txtSendEmail.isEnabled = false
    }

    private fun validation() {
        // The enabled flag is true only after the last edit matched the pattern and before a send
        // succeeded, so invalid or repeated sends are skipped.
        if (txtSendEmail.isEnabled) {
            closeKeyboard()
            presenter.callSendEmail(editEmail.text.toString())
        }
    }
}
