/*
 * Email and password login form that checks input locally, then asks the presenter to log in with
 * an OPGG LoginRequest. The presenter reports back through successLogin with a JWT. That JWT is
 * decoded and, if its "ive" flag is true, returned to the calling activity as the result before
 * the activity finishes. Focus listeners animate the floating labels and hide the error message,
 * and the visibility button switches the password between masked and plain text. setBundle should
 * be called before a login succeeds, because the result extras are copied from that bundle.
 */
package gg.op.service.member.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.AnimationUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.enums.IdType
import gg.op.service.member.fragments.presenter.EmailLoginViewContract
import gg.op.service.member.fragments.presenter.EmailLoginViewPresenter
import gg.op.service.member.models.LoginRequest

import kotlinx.android.synthetic.main.fragment_email_login.*

import org.json.JSONObject

class EmailLoginFragment : WrapperFragment(), EmailLoginViewContract.View, View.OnFocusChangeListener,
    TextView.OnEditorActionListener {

    private val presenter by lazy {
        EmailLoginViewPresenter(ctx, this)
    }
    /**
     * Starts empty, so getString returns null for every key and the result extras are null unless
     * setBundle supplied values.
     */
    private var bundle: Bundle = Bundle()

    private fun initViews() {
        btnVisibility.setOnClickListener(this)
        txtLogin.setOnClickListener(this)
        editEmail.onFocusChangeListener = this
        editPassword.onFocusChangeListener = this
        editPassword.setOnEditorActionListener(this)
    }

    /**
     * Reads the field's current text each time it is called, so the value is never a stale copy.
     */
    override fun getEditPasswordText(): String = editPassword.text.toString()

    override fun showLayoutMessage() {
        layoutMessage.visibility = VISIBLE
    }

    /**
     * validation() disables txtLogin and clears earlier highlights. The button is re-enabled here
     * once the checks have run, whether or not they pass.
     */
    override fun callLoginAfterValidation() {
        val isValid = validation()
        txtLogin.isEnabled = true
        if (isValid) {
            layoutMessage.visibility = GONE
            val loginRequest = LoginRequest(
                editEmail.text.toString(),
                IdType.OPGG,
                editEmail.text.toString(),
                editPassword.text.toString()
            )
            presenter.callLogin(loginRequest, IdType.OPGG)
        }
    }

    override fun successLogin(jwt: String) {
        // The same "Bearer "-prefixed string is passed to decode and is also returned as the token
        // extra.
        val authorizationInfo = "Bearer $jwt"
        val body = JwtUtils.decode(authorizationInfo)
        // If decode yields null or the flag is not true, nothing is returned and the activity
        // stays open.
        if (null != body && checkEmailVerified(body)) {
            val intent = Intent().apply {
                putExtra("token", authorizationInfo)
                putExtra("email", bundle.getString("email"))
                putExtra("idType", bundle.getString("idType"))
                putExtra("identifier", bundle.getString("identifier"))
            }
            (ctx as BaseActivity).setResult(Activity.RESULT_OK, intent)
            ActivityUtils.finishActivity(ctx)
        }
    }

    private fun checkEmailVerified(body: String): Boolean {
        val jsonObject = JSONObject(body)
        // The has check makes a missing "ive" key count as unverified instead of making getBoolean
        // throw.
        return jsonObject.has("ive") && jsonObject.getBoolean("ive")
    }

    /**
     * Every check runs, so each failing field is highlighted at once. Example: a valid email with
     * the 6-character password "abc123" marks only txtPassword, shows layoutMessage and returns
     * false.
     */
    private fun validation(): Boolean {
        var isValid = true

        editEmail.clearFocus()
        editPassword.clearFocus()
        closeKeyboard()
        txtEmail.isActivated = false
        txtPassword.isActivated = false
        // Disables the button while checking; callLoginAfterValidation turns it back on
        // afterwards.
        txtLogin.isEnabled = false
        if (editEmail.length() == 0 && editPassword.length() == 0) {
            txtEmail.isActivated = true
            txtPassword.isActivated = true
            layoutMessage.visibility = VISIBLE
            isValid = false
        }
        if (!BaseUtils.isValidEmail(editEmail.text)) {
            txtEmail.isActivated = true
            layoutMessage.visibility = VISIBLE
            isValid = false
        }
        if (editPassword.length() < 8) {
            txtPassword.isActivated = true
            layoutMessage.visibility = VISIBLE
            isValid = false
        }
        return isValid
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btnVisibility) {
            // Selected means the password is currently shown in plain text, so this branch masks
            // it again.
            if (v.isSelected) {
                btnVisibility.setImageResource(R.drawable.svg_icon_visibility)
                editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Moves the cursor back to the end after the input type changes.
                editPassword.setSelection(editPassword.length())
            } else {
                btnVisibility.setImageResource(R.drawable.svg_icon_visibility_off)
                editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                editPassword.setSelection(editPassword.length())
            }
            v.isSelected = !v.isSelected
        } else if (v?.id == R.id.txtLogin) {
            callLoginAfterValidation()
        }
    }

    /**
     * Any focus change hides the error message. On losing focus, an empty field fades its label
     * out, while a filled field only deselects the label. btn is null for the email field, which
     * has no visibility button.
     */
    private fun viewChangeOnFocus(editText: EditText, txt: View, btn: View?, isFocus: Boolean) {
        layoutMessage.visibility = GONE
        if (isFocus) {
            btn?.visibility = VISIBLE
            txt.isSelected = true
            txt.animation = AnimationUtils.getFadeAnimation(0f, 1f, 300)
        } else {
            btn?.visibility = GONE
            if (editText.length() == 0) {
                txt.animation = AnimationUtils.getFadeAnimation(1f, 0f, 300)
            } else {
                txt.isSelected = false
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v?.id == R.id.editEmail) {
            viewChangeOnFocus(v as EditText, txtEmail, null, hasFocus)
        } else if (v?.id == R.id.editPassword) {
            viewChangeOnFocus(v as EditText, txtPassword, btnVisibility, hasFocus)
        }
    }

    /**
     * Any editor action on the password field, including pressing Enter, starts the login.
     * Returning false leaves the action unconsumed, so the default keyboard handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (v?.id == R.id.editPassword) {
            callLoginAfterValidation()
        }
        return false
    }

    fun setBundle(bundle: Bundle) {
        this.bundle = bundle
    }
}
