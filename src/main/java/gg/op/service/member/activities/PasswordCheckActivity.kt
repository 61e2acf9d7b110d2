/*
 * Asks the user to re-enter a password before moving on to an account screen, with the target
 * chosen by the classType extra. The activity is the view for PasswordCheckViewPresenter: the
 * login button or a keyboard action sends the typed text to callPasswordCheck, and the presenter
 * answers through responsePasswordCheckOk or responsePasswordCheckInvalid. The launching intent
 * supplies classType and a ResultData under data. onCreate reads them before initViews wires the
 * listeners, pre-fills the e-mail field and makes the logo margin follow scrolling.
 */
package gg.op.service.member.activities

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.core.widget.NestedScrollView

import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.AnimationUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.PasswordCheckViewContract
import gg.op.service.member.activities.presenter.PasswordCheckViewPresenter
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.ResultData

class PasswordCheckActivity : BaseActivity(), View.OnFocusChangeListener, OnEditorActionListener, PasswordCheckViewContract.View {
    /**
     * Read from the intent in onCreate and 0 when absent, which responsePasswordCheckOk treats
     * like any value other than 200.
     */
    private var classType = 0
    /**
     * Account data from the intent, used to pre-fill the e-mail field and handed on to whichever
     * screen opens after a successful check.
     */
    private var data: ResultData? = null
    /**
     * Built on first use, so it receives the context and view of the already created activity.
     */
    private val presenter: PasswordCheckViewPresenter by lazy {
        PasswordCheckViewPresenter(getCtx(), this@PasswordCheckActivity) }

    /**
     * The logo's top margin in pixels when the scroll position is zero.
     */
    private val topMargin: Int by lazy { resources.getDimensionPixelSize(R.dimen.dp_40) }
    /**
     * Lazy so the logo's layout params are read only after setContentView; the same object is
     * changed and reassigned on every scroll.
     */
    private val params: LinearLayout.LayoutParams by lazy {
        findViewById<ImageView>(R.id.imgLogo).layoutParams as LinearLayout.LayoutParams
    }
    /**
     * The login button is enabled only while the field holds at least one character, and any edit
     * hides the invalid-password message shown by responsePasswordCheckInvalid.
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            findViewById<TextView>(R.id.txtLogin).isEnabled = (s?.length ?: 0) > 0
            findViewById<LinearLayout>(R.id.layoutMessage).visibility = View.GONE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> { ActivityUtils.finishActivity(getCtx()) }
            R.id.btnVisibility -> {
                v.let {
                    // isSelected records whether the password is shown; unselected means hidden,
                    // so this branch reveals it.
                    if (!it.isSelected) {
                        findViewById<ImageButton>(R.id.btnVisibility).setImageResource(R.drawable.svg_icon_visibility_off)
                        findViewById<EditText>(R.id.editPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        // Changing the input type can move the cursor, so it is put back at the
                        // end of the text.
                        findViewById<EditText>(R.id.editPassword).setSelection(findViewById<EditText>(R.id.editPassword).length())
                    } else {
                        findViewById<ImageButton>(R.id.btnVisibility).setImageResource(R.drawable.svg_icon_visibility)
                        findViewById<EditText>(R.id.editPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        findViewById<EditText>(R.id.editPassword).setSelection(findViewById<EditText>(R.id.editPassword).length())
                    }
                    it.isSelected = !it.isSelected }
            }
            R.id.txtForgotPassword -> { FindPasswordActivity.openActivity(getCtx()) }
            R.id.txtLogin -> { presenter.callPasswordCheck(findViewById<EditText>(R.id.editPassword).text.toString()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_password_check)
        classType = intent.getIntExtra("classType", 0)
        data = intent.getSerializableExtra("data") as ResultData

        initViews()
    }

    /**
     * Any editor action from the password field triggers the check, whatever its action id;
     * returning false leaves the event unconsumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (v?.id) {
            R.id.editPassword -> {
                presenter.callPasswordCheck(findViewById<EditText>(R.id.editPassword).text.toString())
            }
        }
        return false
    }

    /**
     * The txtPassword label fades in when the field gains focus; on losing focus it fades out if
     * the field is empty, otherwise it stays but is deselected.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.editPassword -> {
                if (hasFocus) {
                    findViewById<TextView>(R.id.txtPassword).isSelected = true
                    findViewById<TextView>(R.id.txtPassword).animation = AnimationUtils.getFadeAnimation(0f, 1f, 300)
                } else {
                    if ((v as EditText).length() == 0) {
                        findViewById<TextView>(R.id.txtPassword).animation = AnimationUtils.getFadeAnimation(1f, 0f, 300)
                    } else {
                        findViewById<TextView>(R.id.txtPassword).isSelected = false
                    }
                }
            }
        }
    }

    /**
     * classType 200 opens SNSAttachActivity; every other value, including the default 0, opens
     * AccountManageActivity, and both receive the same data.
     */
    override fun responsePasswordCheckOk() {
        when (classType) {
            200 -> {
                SNSAttachActivity.openActivity(getCtx(), data)
            }
            else -> {
                AccountManageActivity.openActivity(getCtx(), data)
            }
        }
    }
    /**
     * Stays visible until the next edit, when the watcher hides it again.
     */
    override fun responsePasswordCheckInvalid() {
        findViewById<LinearLayout>(R.id.layoutMessage).visibility = View.VISIBLE
    }

    private fun initViews() {
        // Header view.
        findViewById<ImageButton>(R.id.btnClose).setOnClickListener(this)

        // Login view.
        findViewById<ImageButton>(R.id.btnVisibility).setOnClickListener(this)
        findViewById<TextView>(R.id.txtForgotPassword).setOnClickListener(this)
        findViewById<TextView>(R.id.txtLogin).setOnClickListener(this)

        findViewById<EditText>(R.id.editPassword).onFocusChangeListener = this
        findViewById<EditText>(R.id.editPassword).setOnEditorActionListener(this)
        findViewById<EditText>(R.id.editPassword).addTextChangedListener(watcher)

        ViewUtils.setTextUnderline(findViewById<TextView>(R.id.txtForgotPassword))
        // Shows the e-mail of the first authentication whose id_type equals IdType.OPGG as a
        // string; with no match or no data, null is passed.
        findViewById<EditText>(R.id.editEmail).setText(data?.authentications?.find { it.id_type == IdType.OPGG.toString() }?.email)

        findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
                val margin = topMargin - scrollY
                if (margin >= 0) {
                    params.setMargins(0, margin, 0, 0)
                    findViewById<ImageView>(R.id.imgLogo).layoutParams = params
                } else {
                    params.setMargins(0, 0, 0, 0)
                    findViewById<ImageView>(R.id.imgLogo).layoutParams = params
                }
            }
    }
}
