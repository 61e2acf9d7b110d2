/*
 * Runs the password-change screen with three fields: current password, new password and
 * confirmation. Text watchers check the new password on every keystroke and colour six rule rows
 * red or gray, and leaving a field asks the presenter to verify the current password or to check
 * whether the new one was used before. The results are kept as non-null tags on the two first
 * EditTexts, and Save is enabled only when the local checks pass and the current password's tag is
 * set. After a successful change the form is swapped for a done panel, and Save then closes the
 * screen with RESULT_OK.
 */
package gg.op.service.member.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.AnimationUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.PasswordChangeViewContract
import gg.op.service.member.activities.presenter.PasswordChangeViewPresenter
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.ResultData
import java.util.regex.Pattern

class PasswordChangeActivity : BaseActivity(),
    View.OnFocusChangeListener,
    PasswordChangeViewContract.View {

    /**
     * Created on first use, so the presenter is not built before onCreate has run.
     */
    private val presenter by lazy { PasswordChangeViewPresenter(this.ctx, this) }

    /**
     * Kept between calls so that repeated space warnings reuse or replace one toast instead of
     * stacking new ones.
     */
    private var toast: Toast? = null

    /**
     * The field that last gained or lost focus; checkWhiteSpace strips spaces from this field,
     * whichever watcher calls it.
     */
    private var currentEditText: EditText? = null
    private var resultData: ResultData? = null

    /**
     * Both stay empty when the intent carries no matching data, and validation skips the matching
     * check for an empty value.
     */
    private var email: String = ""
    private var nickname: String = ""

    /**
     * Removes every space and puts the cursor at the end. setText fires the watchers again, but
     * that second pass finds no space, so it stops there.
     */
    private fun checkWhiteSpace() {
        if (currentEditText?.text.toString().contains(" ", true)) {
            val tmp = currentEditText?.text.toString().replace(" ", "")
            if (currentEditText?.text.toString() != tmp) {
                currentEditText?.setText(tmp)
                currentEditText?.setSelection(currentEditText?.length() ?: 0)
            }

            showSpaceToast()
        }
    }

    /**
     * Resets the six rule rows to the passing look (gray text, check icon shown), so each
     * validation pass starts clean and only marks the rules that fail.
     */
    private fun initPasswordMessage() {
        arrayOf(
            findViewById<TextView>(R.id.txtConfirmPW1),
            findViewById<TextView>(R.id.txtConfirmPW2),
            findViewById<TextView>(R.id.txtConfirmPW3),
            findViewById<TextView>(R.id.txtConfirmPW4),
            findViewById<TextView>(R.id.txtConfirmPW5),
            findViewById<TextView>(R.id.txtConfirmPW6)
        ).forEach {
            it.setTextColor(ContextCompat.getColor(ctx, R.color.Gray400))
        }

        arrayOf(
            findViewById<ImageView>(R.id.imgConfirmPW1),
            findViewById<ImageView>(R.id.imgConfirmPW2),
            findViewById<ImageView>(R.id.imgConfirmPW3),
            findViewById<ImageView>(R.id.imgConfirmPW4),
            findViewById<ImageView>(R.id.imgConfirmPW5),
            findViewById<ImageView>(R.id.imgConfirmPW6)
        ).forEach {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Wires the buttons to onClick and the fields to onFocusChange. It also adds a watcher to each
     * field: typing a current password hides the invalid-password notice, and typing in either new
     * field strips spaces and rechecks.
     */
    private fun initViews() {
        findViewById<ImageButton>(R.id.btnClose).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnVisibility1).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnVisibility2).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btnVisibility3).setOnClickListener(this)
        findViewById<TextView>(R.id.txtSave).setOnClickListener(this)

        findViewById<EditText>(R.id.editCurrentPassword).onFocusChangeListener = this
        findViewById<EditText>(R.id.editNewPassword).onFocusChangeListener = this
        findViewById<EditText>(R.id.editNewPasswordConfirm).onFocusChangeListener = this

        findViewById<EditText>(R.id.editCurrentPassword).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(edit: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<LinearLayout>(R.id.layoutPasswordInvalid).visibility = View.GONE
            }
        })

        findViewById<EditText>(R.id.editNewPassword).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(edit: Editable?) {
                checkWhiteSpace()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validation(s?.toString() ?: "")
            }
        })

        findViewById<EditText>(R.id.editNewPasswordConfirm).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(edit: Editable?) {
                checkWhiteSpace()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If the confirmation differs from the new password, row 6 turns red and Save is
                // disabled without a full check. If they match, row 6 turns gray, and validation
                // runs again only when the new password's tag says it already passed.
                if (findViewById<EditText>(R.id.editNewPassword).text.toString() != s?.toString()) {
                    findViewById<LinearLayout>(R.id.layoutPasswordMandatory).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtSave).isEnabled = false
                    findViewById<ImageView>(R.id.imgConfirmPW6).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtConfirmPW6).setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.Red500
                        )
                    )

                } else {
                    findViewById<ImageView>(R.id.imgConfirmPW6).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtConfirmPW6).setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.Gray400
                        )
                    )

                    if (findViewById<EditText>(R.id.editNewPassword).tag != null)
                        validation(s.toString())
                }
            }
        })
    }

    /**
     * The button's selected state is the toggle. When it is unselected the text is shown in plain
     * characters and the button becomes selected; the next click hides the text again.
     */
    private fun setPasswordVisibleStatus(view: View, editText: EditText) {
        if (!view.isSelected) {
            (view as ImageButton).setImageResource(R.drawable.svg_icon_visibility_off)
            editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            (view as ImageButton).setImageResource(R.drawable.svg_icon_visibility)
            editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Changing inputType can move the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.length())

        view.isSelected = !view.isSelected
    }

    /**
     * On focus the eye button and the floating label appear. On blur the button hides, and the
     * label fades out when the field is empty or stays but is deselected when it holds text.
     */
    private fun setVisibilityText(editText: View?, txt: TextView, imgBtn: View, hasFocus: Boolean) {
        currentEditText = (editText as EditText)

        if (hasFocus) {
            imgBtn.visibility = View.VISIBLE
            txt.isSelected = true

            txt.animation = AnimationUtils.getFadeAnimation(0f, 1f, 300)
        } else {
            imgBtn.visibility = View.GONE

            if ((editText as EditText).length() == 0) {
                txt.animation = AnimationUtils.getFadeAnimation(1f, 0f, 300)
            } else {
                txt.isSelected = false
            }
        }
    }

    private fun showSpaceToast() {
        try {
            var isShown = false
            // isShown stays false when the toast has no view, so the existing toast is shown again
            // rather than replaced.
            if (toast != null) {
                val view: View? = toast!!.view
                isShown = view?.isShown ?: false
            }

            // A new toast is made only when none exists yet or the current one is on screen
            if (toast == null || isShown) {
                toast?.cancel()
                toast = Toast.makeText(
                    ctx,
                    R.string.membership_member_not_include_space,
                    Toast.LENGTH_SHORT
                )
            }

            toast?.show()
        } catch (err: Exception) {
        }
    }

    /**
     * Checks the new password text s. Rows 1, 2, 4 and 5 set the tag that marks local success, and
     * row 6 (confirmation matches) only affects the banner and Save. Save ends up enabled only if
     * every row passes and the current password was confirmed by the server.
     */
    private fun validation(s: String) {
        initPasswordMessage()

        // The tag is cleared first, so any earlier pass, including a server "not used" verdict, is
        // overwritten by this check.
        findViewById<EditText>(R.id.editNewPassword).tag = null
        findViewById<TextView>(R.id.txtSave).isEnabled = false

        var valid = true

        // Row 1 fails when the new password contains the email or the nickname, ignoring case.
        // With nickname "Faker", "myfaker12" fails.
        if ((findViewById<EditText>(R.id.editNewPassword).length() > 0 && email.isNotEmpty() && s.contains(email, true))
            || (nickname.isNotEmpty() && s.contains(nickname, true))) {
            findViewById<ImageView>(R.id.imgConfirmPW1).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txtConfirmPW1).setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.Red500
                )
            )
            valid = false
        }

        // Row 5 fails when the new password equals a current password that the server has already
        // accepted.
        if (findViewById<EditText>(R.id.editCurrentPassword).tag != null
            && findViewById<EditText>(R.id.editCurrentPassword).text.toString() == findViewById<EditText>(R.id.editNewPassword).text.toString()
        ) {
            findViewById<ImageView>(R.id.imgConfirmPW5).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txtConfirmPW5).setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.Red500
                )
            )
            valid = false
        }

        // Row 2 needs at least two kinds among letters, digits and the listed symbols. "abcdefgh"
        // fails, while "abc12345" passes the first alternative.
        if (!Pattern.matches(
                "^(?=.*[a-zA-Z])(?=.*\\d).+$" +
                        "|^(?=.*[a-zA-Z])(?=.*[\\\\\\\\\\\\\\\\!\"#$%&()*+,./:;<=>?@\\\\\\\\[\\\\\\\\]^_{|}~]).+$" +
                        "|^(?=.*[\\d])(?=.*[\\\\\\\\\\\\\\\\!\"#$%&()*+,./:;<=>?@\\\\\\\\[\\\\\\\\]^_{|}~]).+$"
                , s
            )
        ) {
            findViewById<ImageView>(R.id.imgConfirmPW2).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txtConfirmPW2).setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.Red500
                )
            )
            valid = false
        }

        // Row 4 needs at least 8 characters, so "abc1234" (7) fails.
        if (s.length < 8) {
            findViewById<ImageView>(R.id.imgConfirmPW4).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txtConfirmPW4).setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.Red500
                )
            )
            valid = false
        }

        // A non-null tag marks the new password as passing the local rules
        findViewById<EditText>(R.id.editNewPassword).tag =
            if (valid) "ok" else null

        // The confirmation check runs after the tag is set, so a mismatch alone does not clear the
        // tag that the confirm watcher relies on.
        if (findViewById<EditText>(R.id.editNewPassword).text.toString() != findViewById<EditText>(
                R.id.editNewPasswordConfirm
            ).text.toString()
        ) {
            findViewById<ImageView>(R.id.imgConfirmPW6).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txtConfirmPW6).setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.Red500
                )
            )
            valid = false
        }

        if (!valid)
            findViewById<LinearLayout>(R.id.layoutPasswordMandatory).visibility = View.VISIBLE
        else
            findViewById<LinearLayout>(R.id.layoutPasswordMandatory).visibility = View.GONE

        findViewById<TextView>(R.id.txtSave).isEnabled =
            valid && findViewById<EditText>(R.id.editCurrentPassword).tag != null
    }

    /**
     * Part of the view contract: reports whether the new password currently carries the passed
     * tag.
     */
    override fun checkNewPasswordTag(): Boolean =
        findViewById<EditText>(R.id.editNewPassword).tag != null

    /**
     * Part of the view contract: true when the current password field holds 8 or more characters.
     */
    override fun checkPasswordLength(): Boolean = findViewById<EditText>(R.id.editCurrentPassword).length() >= 8

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> {
                ActivityUtils.finishActivity(ctx)
            }
            R.id.btnVisibility1 -> {
                setPasswordVisibleStatus(v!!, findViewById(R.id.editCurrentPassword))
            }
            R.id.btnVisibility2 -> {
                setPasswordVisibleStatus(v!!, findViewById(R.id.editNewPassword))
            }
            R.id.btnVisibility3 -> {
                setPasswordVisibleStatus(v!!, findViewById(R.id.editNewPasswordConfirm))
            }
            // Save does two jobs: while the form is visible it submits the change, and after
            // responseChangePasswordOk has hidden the form it closes the screen with RESULT_OK.
            R.id.txtSave -> {
                if (findViewById<NestedScrollView>(R.id.scrollView).isShown) {
                    presenter.callChangePassword(
                        findViewById<EditText>(R.id.editCurrentPassword).text.toString(),
                        findViewById<EditText>(R.id.editNewPassword).text.toString()
                    )
                } else {
                    setResult(Activity.RESULT_OK)
                    ActivityUtils.finishActivity(ctx)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_password_change)

        // The intent must carry a ResultData under "data"; the non-null cast throws if the extra
        // is missing. The email comes from the authentication entry whose id_type matches
        // IdType.OPGG.
        resultData = intent.getSerializableExtra("data") as ResultData
        val auth =
            resultData?.authentications?.find { it.id_type == IdType.OPGG.toString() }
        email = auth?.email ?: ""
        nickname = resultData?.nickname ?: ""

        initViews()
    }

    /**
     * Leaving the current password field asks the server to verify it, and leaving the new
     * password field asks whether it was used before. The confirmation field only updates its
     * label and button.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.editCurrentPassword -> {
                setVisibilityText(v, findViewById(R.id.txtCurrentPassword), findViewById(R.id.btnVisibility1), hasFocus)

                if (!hasFocus) {
                    presenter.callCheckPassword(findViewById<EditText>(R.id.editCurrentPassword).text.toString())
                }
            }
            R.id.editNewPassword -> {
                setVisibilityText(v, findViewById(R.id.txtNewPassword), findViewById(R.id.btnVisibility2), hasFocus)

                if (!hasFocus) {
                    presenter.callIsUsedPassword(findViewById<EditText>(R.id.editNewPassword).text.toString())
                }
            }
            R.id.editNewPasswordConfirm -> {
                setVisibilityText(
                    v,
                    findViewById(R.id.txtNewPasswordConfirm),
                    findViewById(R.id.btnVisibility3),
                    hasFocus
                )
            }
        }
    }

    /**
     * Hides the form, shows the done panel and relabels Save, which switches onClick to its
     * closing branch.
     */
    override fun responseChangePasswordOk() {
        findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutDone).visibility = View.VISIBLE

        findViewById<TextView>(R.id.txtSave).text = getString(R.string.membership_success_main)
    }

    /**
     * The current password tag set here is the second condition for enabling Save in validation; a
     * rejection clears it and shows the invalid notice.
     */
    override fun responseCheckPassword(isOk: Boolean) {
        if (isOk) {
            findViewById<LinearLayout>(R.id.layoutPasswordInvalid).visibility = View.GONE
            findViewById<EditText>(R.id.editCurrentPassword).tag = "ok"
        } else {
            findViewById<LinearLayout>(R.id.layoutPasswordInvalid).visibility = View.VISIBLE
            findViewById<EditText>(R.id.editCurrentPassword).tag = null
        }
    }

    /**
     * Marks row 5 as passing and sets the new password tag. It does not enable Save itself, so
     * Save waits for the next validation pass.
     */
    override fun responseIsUsedPasswordOk() {
        findViewById<ImageView>(R.id.imgConfirmPW5).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtConfirmPW5).setTextColor(
            ContextCompat.getColor(
                ctx,
                R.color.Gray400
            )
        )

        findViewById<EditText>(R.id.editNewPassword).tag = "ok"
    }

    /**
     * The new password was used before: row 5 turns red, the banner shows, the tag is cleared and
     * Save is disabled until the text changes and passes again.
     */
    override fun responseIsUsedPasswordOld() {
        findViewById<LinearLayout>(R.id.layoutPasswordMandatory).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.imgConfirmPW5).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.txtConfirmPW5).setTextColor(
            ContextCompat.getColor(
                ctx,
                R.color.Red500
            )
        )

        findViewById<EditText>(R.id.editNewPassword).tag = null
        findViewById<TextView>(R.id.txtSave).isEnabled = false
    }
}
