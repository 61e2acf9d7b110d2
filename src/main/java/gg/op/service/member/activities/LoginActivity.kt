/*
 * Runs the sign-in screen: email and password login with client-side checks, Facebook login, and
 * links to sign-up and password recovery. Clicks, focus changes and the keyboard action all arrive
 * at this activity's listener methods, which validate input and hand requests to the lazily
 * created LoginViewPresenter. Results come back through the LoginViewContract.View methods at the
 * end, which show errors, store a cookie or report success. Facebook results reach the SDK only
 * because onActivityResult forwards every result to callbackManager. On success the JWT is
 * decoded, then either cached before the screen closes or passed on to email verification.
 */
package gg.op.service.member.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import gg.op.base.http.CookieSyncManager
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.AnimationUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.LoginViewContract
import gg.op.service.member.activities.presenter.LoginViewPresenter
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.LoginRequest

import kotlinx.android.synthetic.main.activity_member_login.*

import java.net.HttpCookie
import java.net.URI

import org.json.JSONObject

class LoginActivity : BaseActivity(),
        View.OnFocusChangeListener, TextView.OnEditorActionListener,
        LoginViewContract.View {

    companion object {

        /**
         * Used both by callers opening this screen and by the sign-up launch below;
         * onActivityResult treats RESULT_OK under this code as a finished login and closes the
         * screen.
         */
        const val REQUEST_CODE = 100

        fun openActivity(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            ActivityUtils.startActivityForResult(context, REQUEST_CODE, intent, R.anim.bottom_in)
        }
    }

    private val presenter: LoginViewPresenter by lazy {
        LoginViewPresenter(ctx, this)
    }

    /**
     * The same instance must be passed to registerCallback and fed in onActivityResult, so it is
     * created once per activity.
     */
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private val topMargin: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.dp_40)
    }
    /**
     * The logo's own LayoutParams object, cast so setMargins is available; the scroll listener
     * changes it in place.
     */
    private val params: LinearLayout.LayoutParams by lazy {
        imgLogo.layoutParams as LinearLayout.LayoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_login)

        initViews()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.editEmail -> {
                viewChangeOnFocus(v as EditText, txtEmail, null, hasFocus)
            }

            R.id.editPassword -> {
                viewChangeOnFocus(v as EditText, txtPassword, imgVisibility, hasFocus)
            }
        }
    }

    /**
     * Returning false leaves the keyboard action unconsumed, so the system's default handling
     * still runs after the login attempt.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (v?.id) {
            R.id.editPassword -> {
                callLoginAfterValidation()
            }
        }
        return false
    }

    /**
     * Back closes with the bottom_out animation, matching the bottom_in animation used by
     * openActivity.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.imgVisibility -> {
                // The toggle's isSelected records whether the password is currently shown and is
                // flipped after the input type changes; each branch then moves the cursor back to
                // the end of the text.
                if (!v.isSelected) {
                    imgVisibility.setImageResource(R.drawable.svg_icon_visibility_off)
                    editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    editPassword.setSelection(editPassword.length())
                } else {
                    imgVisibility.setImageResource(R.drawable.svg_icon_visibility)
                    editPassword.inputType = (1 or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    editPassword.setSelection(editPassword.length())
                }
                v.isSelected = !v.isSelected
            }

            R.id.txtLogin -> {
                callLoginAfterValidation()
            }

            R.id.txtSignUp -> {
                ActivityUtils.startActivityForResult(this, REQUEST_CODE, SignUpActivity::class.java)
            }

            R.id.txtForgotPassword -> {
                ActivityUtils.startActivity(this, FindPasswordActivity::class.java)
            }

            R.id.btnClose -> {
                finishActivity()
            }

            R.id.layoutFacebookLogin -> {
                setupFacebookLogin()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded before the switch below so the Facebook SDK can complete a login started by
        // setupFacebookLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    finishActivity()
                } else {
                    // Any non-OK result under REQUEST_CODE, such as leaving sign-up without
                    // finishing, also signs out of Facebook.
                    LoginManager.getInstance().logOut()
                }
            }
        }
    }

    private fun initViews() {
        btnClose.setOnClickListener(this)
        layoutFacebookLogin.setOnClickListener(this)
        txtSignUp.setOnClickListener(this)
        txtForgotPassword.setOnClickListener(this)
        txtLogin.setOnClickListener(this)
        imgVisibility.setOnClickListener(this)

        editEmail.onFocusChangeListener = this
        editPassword.onFocusChangeListener = this
        editPassword.setOnEditorActionListener(this)

        ViewUtils.setTextUnderline(txtForgotPassword)
        ViewUtils.setTextUnderline(txtSignUp)

        scrollView.isSmoothScrollingEnabled = true
        // Shrinks the logo's top margin as the content scrolls up
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (topMargin - scrollY >= 0) {
                // Worked example: with topMargin 120 px and scrollY 50 the margin becomes 70; at
                // scrollY 150 the difference is negative, so the else branch pins it at 0.
                // Reassigning layoutParams makes the logo lay out again.
                params.setMargins(0, topMargin - scrollY, 0, 0)
                imgLogo.layoutParams = params
            } else {
                params.setMargins(0, 0, 0, 0)
                imgLogo.layoutParams = params
            }
        })
    }

    private fun setupFacebookLogin() {
        // Asks for the public profile and email permissions, then registers the callback that runs
        // once onActivityResult forwards the result.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {

                val accessToken = AccessToken.getCurrentAccessToken()

                // The token comes from the SDK's current token rather than from result; a null
                // token makes isExpired null, so the graph request is made only for a present,
                // unexpired token.
                if (accessToken?.isExpired != null && !accessToken.isExpired) {
                    presenter.callGraphRequest(accessToken)
                }
            }

            override fun onCancel() {
            }

            override fun onError(exception: FacebookException?) {
                exception?.printStackTrace()
            }
        })
    }

    private fun callLoginAfterValidation() {
        if (validation()) {
            layoutMessage.visibility = View.GONE

            // The email text is passed as both the first and third LoginRequest arguments, and
            // IdType.OPGG is given both inside the request and to the presenter.
            presenter.callLogin(LoginRequest(
                    editEmail.text.toString(),
                    IdType.OPGG,
                    editEmail.text.toString(),
                    editPassword.text.toString()
            ), IdType.OPGG)
        } else {
            showLayoutMessage()
        }
    }

    private fun validation(): Boolean {
        // Clearing focus fires onFocusChange, whose viewChangeOnFocus hides layoutMessage; doing
        // this first lets the checks below make the message visible again.
        editEmail.clearFocus()
        editPassword.clearFocus()
        closeKeyboard()

        var isValid = true

        // Labels are reset before the checks so errors from an earlier attempt do not linger.
        txtEmail.isActivated = false
        txtPassword.isActivated = false

        if (editEmail.length() == 0 && editPassword.length() == 0) {
            txtEmail.isActivated = true
            txtPassword.isActivated = true
            layoutMessage.visibility = View.VISIBLE
            isValid = false
        }

        // The checks are independent, so several labels can be activated at once. Example: a valid
        // email with the 7-character password "abcdefg" activates only txtPassword and returns
        // false.
        if (!BaseUtils.isValidEmail(editEmail.text)) {
            txtEmail.isActivated = true
            layoutMessage.visibility = View.VISIBLE
            isValid = false
        }

        if (editPassword.length() < 8) {
            txtPassword.isActivated = true
            layoutMessage.visibility = View.VISIBLE
            isValid = false
        }

        return isValid
    }

    /**
     * On focus the label is selected and fades in, and the optional extra button appears. On blur
     * the button hides; an empty field fades its label out while keeping it selected, whereas a
     * filled field only deselects the label.
     */
    private fun viewChangeOnFocus(editText: EditText, textView: View, checkButton: View?, hasFocus: Boolean) {
        layoutMessage.visibility = View.GONE

        if (hasFocus) {
            checkButton?.visibility = View.VISIBLE

            textView.isSelected = true
            textView.animation = AnimationUtils.getFadeAnimation(0f, 1f, 300L)
        } else {
            checkButton?.visibility = View.GONE

            if (editText.length() == 0) {
                textView.animation = AnimationUtils.getFadeAnimation(1f, 0f, 300L)
            } else {
                textView.isSelected = false
            }
        }
    }

    /**
     * Parses the decoded token text as JSON and returns true only when an "ive" key exists and
     * reads as boolean true; text that is not a JSON object makes JSONObject throw.
     */
    private fun checkEmailVerified(decodedJwtString: String): Boolean {
        val json = JSONObject(decodedJwtString)
        return json.has("ive")
                && json.getBoolean("ive")
    }

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }



    /**
     * Called after failed client-side validation and as part of the view contract; it sets the
     * mismatch text and hides the Facebook message area so only one error area shows.
     */
    override fun showLayoutMessage() {
        txtMessage?.setText(R.string.membership_member_password_not_match)
        layoutMessage?.visibility = View.VISIBLE
        layoutFBMessage?.visibility = View.GONE
    }

    override fun showLayoutPenaltyMemberMessage() {
        txtMessage?.setText(R.string.membership_member_penalty_member)
        layoutMessage?.visibility = View.VISIBLE
        layoutFBMessage.visibility = View.GONE
    }

    /**
     * For a penalised Facebook account the typed credentials are cleared, the error moves to the
     * Facebook message area and the SDK session is logged out.
     */
    override fun showLayoutFBPenaltyMemberMessage() {
        editEmail?.setText("")
        editPassword?.setText("")

        layoutMessage?.visibility = View.GONE
        txtFBMessage?.setText(R.string.membership_member_penalty_member)
        layoutFBMessage?.visibility = View.VISIBLE

        LoginManager.getInstance().logOut()
    }

    /**
     * Stores the token as an "_ot" cookie for the given URI in the shared cookie store, with a
     * leading-dot domain so the cookie also matches subdomains.
     */
    override fun burnCookie(uri: URI, token: String) {
        CookieSyncManager.getInstance().apply {
            val cookie = HttpCookie("_ot", token)
            cookie.domain = ".stats-portal.example"
            cookieStore.add(uri, cookie)
        }
    }

    /**
     * The "Bearer " prefix is added before decoding, and a null decode result ends here without
     * feedback. A verified email caches the bare token and closes the screen; otherwise the
     * prefixed token and the typed email go to AuthEmailInfoActivity and this screen stays open.
     */
    override fun successLogin(jwt: String) {
        val fullJwt = "Bearer $jwt"
        val decodedJwt = JwtUtils.decode(fullJwt)

        decodedJwt?.let {
            if (checkEmailVerified(decodedJwt)) {
                JwtUtils.cacheJwtToken(ctx, jwt)
                finishActivity()
            } else {
                AuthEmailInfoActivity.openActivity(ctx, fullJwt, editEmail.text.toString())
            }
        }
    }

}
