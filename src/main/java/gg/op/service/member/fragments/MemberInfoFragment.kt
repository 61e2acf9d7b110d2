/*
 * Collects the email, nickname and password for sign-up, validating each field on every keystroke
 * and asking the presenter whether the email or nickname is taken when a valid field loses focus.
 * Each validator ends in setupViewByValidation, which shows or hides the field's error layout and
 * confirm icon, stores VALIDATION_DONE in the field's tag when valid, and enables Register only
 * when all three tags are set. Register and the password action key start an email check under
 * IdType.FACEBOOK. The presenter's response callbacks then either submit a SignupRequest or show
 * an error and clear the tag. getBundle hands the same field values to the host.
 */
package gg.op.service.member.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import gg.op.base.callback.IBundleCallback
import gg.op.base.utils.AnimationUtils
import gg.op.lol.android.R
import gg.op.service.member.enums.IdType
import gg.op.service.member.fragments.presenter.MemberInfoViewContract
import gg.op.service.member.fragments.presenter.MemberInfoViewPresenter
import gg.op.service.member.models.SignupRequest
import kotlinx.android.synthetic.main.fragment_member_info.*
import java.util.regex.Pattern

class MemberInfoFragment : WrapperFragment(), MemberInfoViewContract.View, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Created on first use, so ctx is only read once a listener or a response needs the presenter.
     */
    private val presenter: MemberInfoViewPresenter by lazy { MemberInfoViewPresenter(ctx, this) }
    /**
     * Read from the "email_term" argument, defaulting to false, and copied into both getBundle and
     * every SignupRequest.
     */
    private var emailTerm: Boolean = false
    private var toast: Toast? = null
    /**
     * The field most recently passed to setupViewByValidation; checkWhiteSpace acts on this field,
     * not necessarily the one being typed in.
     */
    private var currentEditText: EditText? = null
    /**
     * Only whether a tag is null matters: a non-null tag marks a field as locally valid and is
     * what Register's enable check and the blur-time availability checks look for.
     */
    private val VALIDATION_DONE: String = "DONE"

    private val watcher = object : TextWatcher {
        // setText inside checkWhiteSpace fires this watcher again, but the stripped text has no
        // space, so the second pass stops at its contains check.
        override fun afterTextChanged(s: Editable?) {
            checkWhiteSpace()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Password is revalidated on every change, including edits to email or nickname, because
        // its first rule compares against those two fields.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (editEmail.hasFocus()) {
                validateEmail()
            } else if (editNickname.hasFocus()) {
                validateNickname()
            }
            validatePassword()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_member_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both yield false.
        emailTerm = arguments?.getBoolean("email_term") ?: false
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnVisibility -> {
                // The button's selected state means the password is currently shown; it is flipped
                // only after the input type has been switched.
                if (!v.isSelected) {
                    btnVisibility.setImageResource(R.drawable.svg_icon_visibility_off)
                    editPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    // Moves the cursor back to the end of the text after the input type change.
                    editPassword.setSelection(editPassword.length())
                } else {
                    btnVisibility.setImageResource(R.drawable.svg_icon_visibility)
                    editPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    editPassword.setSelection(editPassword.length())
                }
                v.isSelected = !v.isSelected
            }
            R.id.txtRegister -> {
                // Register only starts the existence check; sign-up itself is sent from
                // responseNotExistAuthentication or responseAuthenticationStatusWithDraw when the
                // response carries IdType.FACEBOOK.
                presenter.callMemberIsExistEmail(IdType.FACEBOOK, editEmail.text.toString())
            }
        }
    }

    /**
     * Email text is written under both "email" and "identifier", and idType is always OPGG,
     * matching the SignupRequest built in the response handlers.
     */
    override fun getBundle(): Bundle {
        return Bundle().apply {
            putString("email", editEmail.text.toString())
            putBoolean("email_term", emailTerm)
            putString("idType", IdType.OPGG.toString())
            putString("identifier", editEmail.text.toString())
            putString("nickname", editNickname.text.toString())
            putString("password", editPassword.text.toString())
        }
    }

    override fun getBundleCallback(): IBundleCallback? = callback

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.editEmail -> {
                setVisibilityText(v, txtEmail, null, hasFocus)
                // The tag is non-null only if the last local validation passed, so the server is
                // asked only about a well-formed email.
                if (!hasFocus && editEmail.tag != null) {
                    presenter.callMemberIsExistEmail(IdType.OPGG, editEmail.text.toString())
                }
            }
            R.id.editNickname -> {
                setVisibilityText(v, txtNickname, null, hasFocus)
                if (!hasFocus && editNickname.tag != null) {
                    presenter.callMemberIsExistNickname(editNickname.text.toString())
                }
            }
            R.id.editPassword -> {
                setVisibilityText(v, txtPassword, btnVisibility, hasFocus)
            }
        }

        // Any blur reruns the password rules so their four rows reflect the current email and
        // nickname.
        if (!hasFocus) {
            validatePassword()
        }
    }

    /**
     * The action key registers as Register does, only while Register is enabled. Returning false
     * lets the keyboard's default action still run after the check is started.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (v?.id) {
            R.id.editPassword -> if (txtRegister.isEnabled) {
                presenter.callMemberIsExistEmail(IdType.FACEBOOK, editEmail.text.toString())
            }
        }
        return false
    }

    /**
     * Clears the email error and shows the confirm icon for either id type; only a FACEBOOK
     * response, which comes from Register or the action key, goes on to sign up.
     */
    override fun responseNotExistAuthentication(idType: IdType) {
        layoutMessageEmail.visibility = View.GONE
        imgConfirmEmail.visibility = View.VISIBLE
        if (idType == IdType.FACEBOOK) {
            val signupRequest = SignupRequest(
                identifier = editEmail.text.toString(),
                email_term = emailTerm,
                id_type = IdType.OPGG,
                email = editEmail.text.toString(),
                nickname = editNickname.text.toString(),
                password = editPassword.text.toString()
            )
            presenter.callMemberSignUp(signupRequest)
        }
    }

    override fun responseAuthenticationStatusWithDraw(idType: IdType) {
        if (idType == IdType.FACEBOOK) {
            val signupRequest = SignupRequest(
                identifier = editEmail.text.toString(),
                email_term = emailTerm,
                id_type = IdType.OPGG,
                email = editEmail.text.toString(),
                nickname = editNickname.text.toString(),
                password = editPassword.text.toString()
            )
            presenter.callMemberSignUp(signupRequest)
        } else {
            layoutMessageEmail.visibility = View.VISIBLE
            txtMessageEmail.text = getString(R.string.membership_member_code_1)
            imgConfirmEmail.visibility = View.GONE
            editEmail.tag = null
            setupViewByValidation(false, layoutMessageEmail, editEmail,
                txtEmail, imgConfirmEmail)
        }
    }

    override fun responseExistAuthentication(idType: IdType, email: String) {
        if (idType == IdType.OPGG) {
            layoutMessageEmail.visibility = View.VISIBLE
            txtMessageEmail.text = getString(R.string.membership_member_code_1)
            imgConfirmEmail.visibility = View.GONE
            editEmail.tag = null
            setupViewByValidation(false, layoutMessageEmail, editEmail,
                txtEmail, imgConfirmEmail)
        } else {
            // With a non-OPGG response all three fields stop taking focus while the attachable
            // check for this email runs.
            editEmail.isFocusable = false
            editNickname.isFocusable = false
            editPassword.isFocusable = false
            presenter.callMemberIsAttachable(email)
        }
    }

    override fun responseExistNickname() {
        layoutMessageNickname.visibility = View.VISIBLE
        txtMessageNickname.text = getText(R.string.membership_member_nickname_code_3)
        imgConfirmNickname.visibility = View.GONE
        editNickname.tag = null
        // Disabled directly here as well; setupViewByValidation then recomputes the same false
        // result because the nickname tag is now null.
        txtRegister.isEnabled = false
        setupViewByValidation(false, layoutMessageNickname, editNickname,
            txtNickname, imgConfirmNickname)
    }

    override fun responseInvalidDomain() {
        editEmail.text.toString().split("@").also {
            val domain = if (it.size > 1) "@${it[1]}" else ""
            layoutMessageEmail.visibility = View.VISIBLE
            txtMessageEmail.text = String.format(getString(R.string.membership_member_code_4), domain)
            imgConfirmEmail.visibility = View.GONE
            editEmail.tag = null
            setupViewByValidation(false, layoutMessageEmail, editEmail, txtEmail, imgConfirmEmail)
        }
    }

    override fun responseNotAvailableEmail() {
        layoutMessageEmail.visibility = View.VISIBLE
        txtMessageEmail.text = getText(R.string.membership_member_code_3)
        imgConfirmEmail.visibility = View.GONE
        editEmail.tag = null
        setupViewByValidation(false, layoutMessageEmail, editEmail, txtEmail,
            imgConfirmEmail)
    }

    private fun checkWhiteSpace() {
        // Every space is removed, not just a leading or trailing one; "a b c" becomes "abc", and
        // the cursor is moved to the end of the new text.
        if (currentEditText?.text?.toString()?.contains(" ", ignoreCase = true) == true) {
            currentEditText?.text?.toString()?.replace(" ", "")?.also {
                if (currentEditText?.text.toString() != it) {
                    currentEditText?.setText(it)
                    currentEditText?.setSelection(currentEditText?.length() ?: 0)
                }
            }
            showSpaceToast()
        }
    }

    private fun showSpaceToast() {
        try {
            // A new toast is built only when none exists or the previous one is still on screen,
            // which is cancelled first; otherwise the existing toast is shown again.
            if (toast == null || toast?.view?.isShown == true) {
                toast?.cancel()
                toast = Toast.makeText(ctx, R.string.membership_member_not_include_space,
                    Toast.LENGTH_SHORT)
            }
            toast?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Resets the password rule rows to neutral: all labels gray and all icons visible.
     * validatePassword then marks only the rules that fail.
     */
    private fun initPasswordMessage() {
        val confirmTextArray: List<TextView> = listOf(
            txtConfirmPW1,
            txtConfirmPW2,
            txtConfirmPW3,
            txtConfirmPW4
        )
        val confirmImageArray: List<ImageView> = listOf(
            imgConfirmPW1,
            imgConfirmPW2,
            imgConfirmPW3,
            imgConfirmPW4
        )
        confirmTextArray.forEach {
            it.setTextColor(ContextCompat.getColor(ctx, R.color.Gray400))
        }
        confirmImageArray.forEach {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Returns a field to its untouched look and clears its tag, so an empty field counts as not
     * validated without showing an error.
     */
    private fun initViewStatus(
        layout: View,
        editText: EditText,
        textView: TextView,
        imageView: ImageView?
    ) {
        editText.tag = null
        textView.isActivated = false
        editText.isActivated = false
        imageView?.visibility = View.GONE
        layout.visibility = View.GONE
    }

    private fun initViews() {
        btnVisibility.setOnClickListener(this)
        txtRegister.setOnClickListener(this)
        editEmail.onFocusChangeListener = this
        editNickname.onFocusChangeListener = this
        editPassword.onFocusChangeListener = this
        editPassword.setOnEditorActionListener(this)
        editEmail.addTextChangedListener(watcher)
        editNickname.addTextChangedListener(watcher)
        editPassword.addTextChangedListener(watcher)
    }

    /**
     * On focus the label is selected and faded in; on blur an empty field fades the label out,
     * while a filled field keeps it and only unselects it. The optional view is shown only while
     * the field has focus.
     */
    private fun setVisibilityText(
        v: View?,
        textView: TextView,
        imageView: View?,
        hasFocus: Boolean
    ) {
        imageView?.also {
            it.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        if (hasFocus) {
            textView.isSelected = true
            textView.setAnimation(
                AnimationUtils.getFadeAnimation(
                    0f, 1f, 300
                )
            )
        } else {
            // Every caller passes one of the three EditTexts, so the cast holds.
            if ((v as EditText).length() == 0) {
                textView.setAnimation(
                    AnimationUtils.getFadeAnimation(
                        1f, 0f, 300
                    )
                )
            } else {
                textView.isSelected = false
            }
        }
    }

    /**
     * Central state update shared by every validator and error response: it records the field in
     * currentEditText, sets error or valid styling plus the tag, and recomputes Register's enabled
     * state.
     */
    private fun setupViewByValidation(
        isValid: Boolean,
        layout: View,
        editText: EditText,
        textView: TextView,
        imageView: ImageView?
    ) {
        currentEditText = editText
        if (!isValid) {
            // An empty field is reset to neutral rather than shown as an error, and the method
            // returns before Register is recomputed.
            if (editText.length() == 0) {
                initViewStatus(layout, editText, textView, imageView)
                return
            }
            imageView?.visibility = View.GONE
            editText.isActivated = true
            textView.isActivated = true
            layout.visibility = View.VISIBLE
            editText.tag = null
        } else {
            editText.isActivated = false
            textView.isActivated = false
            imageView?.also { it.visibility = View.VISIBLE }
            layout.visibility = View.GONE
            editText.tag = VALIDATION_DONE
        }
        // Register is enabled only when all three fields carry the validation tag
        txtRegister.isEnabled =
            editEmail.tag != null && editPassword.tag != null && editNickname.tag != null &&
                    !editEmail.hasFocus() && !editEmail.isActivated
    }

    private fun validateEmail() {
        val email = editEmail.text.toString()
        // The format hint is placed in the message layout; setupViewByValidation then keeps it
        // visible only if the pattern fails.
        if (editEmail.length() != 0) {
            txtMessageEmail.text = getString(R.string.membership_input_right_email_format)
            layoutMessageEmail.visibility = View.VISIBLE
        }
        val isValid =
            Pattern.matches("^((?!\\.\\.)([0-9a-zA-Z\\-_.!#$%&'*+/=?^`{|}~]))+@[0-9a-zA-Z]([-_.]?[0-9a-zA-Z])*\\.[a-zA-Z]{2,15}$",
                email)
        setupViewByValidation(isValid, layoutMessageEmail, editEmail, txtEmail,
            imgConfirmEmail)
    }

    private fun validateNickname() {
        val nickname = editNickname.text.toString()
        val isValid: Boolean
        // Length is checked before characters, so "ab!" reports the length message and "abc!" the
        // character message. Only Korean jamo and syllables, digits and Latin letters pass.
        when {
            nickname.length < 3 -> {
                txtMessageNickname.text = getString(R.string.membership_member_nickname_code_1)
                isValid = false
            }
            Pattern.matches("^[ㄱ-ㅎ가-힣0-9a-zA-Z]*\$", nickname) -> {
                isValid = true
            }
            else -> {
                txtMessageNickname.text = getString(R.string.membership_member_nickname_code_2)
                isValid = false
            }
        }
        setupViewByValidation(isValid, layoutMessageNickname, editNickname, txtNickname,
            imgConfirmNickname)
    }

    /**
     * Each failing rule hides its row icon with INVISIBLE, so the layout does not shift, and turns
     * its label red. The field is valid only if no rule fails.
     */
    private fun validatePassword() {
        val password = editPassword.text.toString()
        var isValid = true
        initPasswordMessage()
        // The containment rule applies only when both email and nickname are non-empty. With
        // nickname "hero", password "Hero1234" fails it because case is ignored.
        if ((editEmail.length() > 0) && (editNickname.length() > 0)) {
            val emailWord = editEmail.text
            val nicknameWord = editNickname.text
            if (password.contains(emailWord, ignoreCase = true) ||
                password.contains(nicknameWord, ignoreCase = true)) {
                imgConfirmPW1.visibility = View.INVISIBLE
                txtConfirmPW1.setTextColor(ContextCompat.getColor(ctx, R.color.Red500))
                isValid = false
            }
        }
        // The three alternatives each require two of three kinds, letter, digit or listed symbol,
        // so "abcdefgh" fails while "abcd1234" passes.
        if (!Pattern.matches("^(?=.*[a-zA-Z])(?=.*\\d).+\$|^(?=.*[a-zA-Z])(?=.*[\\\\\\\\\\\\\\\\!\"#\$%&()*+,./:;<=>?@\\\\\\\\[\\\\\\\\]^_{|}~]).+\$|^(?=.*[\\d])(?=.*[\\\\\\\\\\\\\\\\!\"#\$%&()*+,./:;<=>?@\\\\\\\\[\\\\\\\\]^_{|}~]).+\$", password)) {
            imgConfirmPW2.visibility = View.INVISIBLE
            txtConfirmPW2.setTextColor(ContextCompat.getColor(ctx, R.color.Red500))
            isValid = false
        }
        // Minimum length is 8 characters; "abc1234" with 7 fails this rule only.
        if (password.length < 8) {
            imgConfirmPW4.visibility = View.INVISIBLE
            txtConfirmPW4.setTextColor(ContextCompat.getColor(ctx, R.color.Red500))
            isValid = false
        }
        setupViewByValidation(isValid, layoutPasswordMandatory, editPassword,
            txtPassword, null)
    }
}
