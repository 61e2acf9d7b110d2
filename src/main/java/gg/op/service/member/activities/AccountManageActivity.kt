/*
 * Lets a member view their account email and edit their nickname and email-consent switch,
 * starting from a ResultData passed in under the "data" extra. resultData holds the last saved
 * values: the save button is enabled only while the screen differs from it, and
 * responseChangePersonalInfoOk copies the new values back into it. Typing runs the watcher, which
 * marks errors through the isActivated flags and then recomputes the save button. Leaving the
 * nickname field or tapping save sends the changes through the presenter, which answers through
 * responseChangePersonalInfoOk or responseExistNickname.
 */
package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.AnimationUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.AccountManageViewContract
import gg.op.service.member.activities.presenter.AccountManageViewPresenter
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.PersonalInfo
import gg.op.service.member.models.ResultData
import kotlinx.android.synthetic.main.activity_member_account_manage.*
import java.util.regex.Pattern

/**
 * 계정 관리 AccountManageActivity Class
 */
class AccountManageActivity : BaseActivity(), View.OnFocusChangeListener, AccountManageViewContract.View {

    // //////////////////////////////////////////////////////////////
    // # Variable

    /**
     * Activity 실행 시 회원 정보 Data 세팅
     */
    private var resultData: ResultData? = null

    /**
     * Presenter Class
     */
    private val presenter by lazy { AccountManageViewPresenter(ctx, this) }

    /**
     * 닉네임 EditText 입력 시 유효성 검사 Event
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        // The checks run in order, so a bad character wins over length: "ab!" shows code_2, not
        // code_1. Empty input keeps isError true, so saving stays blocked, and "ab" shows code_1.
        override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
            // 빈 값도 저장이 불가능하도록 활성(에러) 상태로 남김
            var isError = true

            when {
                // Accepts Hangul jamo, Hangul syllables, digits and Latin letters; the * also
                // matches an empty string, which the next branch handles.
                !Pattern.matches("^[ㄱ-ㅎ가-힣0-9a-zA-Z]*$", s) -> {
                    layoutMessage.visibility = View.VISIBLE
                    txtNicknameInfo.visibility = View.GONE
                    txtErrorInfo.text = getString(R.string.membership_member_nickname_code_2)
                }
                (s?.length ?: 0) == 0 -> {
                    layoutMessage.visibility = View.GONE
                    txtNickname.isActivated = false
                }
                (s?.length ?: 0) < 3 -> {
                    layoutMessage.visibility = View.VISIBLE
                    txtNicknameInfo.visibility = View.GONE
                    txtErrorInfo.text = getString(R.string.membership_member_nickname_code_1)
                }
                else -> {
                    isError = false
                    layoutMessage.visibility = View.GONE
                    txtNicknameInfo.visibility = View.VISIBLE
                    txtNicknameInfo.text =
                        getString(R.string.membership_member_nick_name_change_info)
                }
            }

            // txtNickname.isActivated doubles as the error flag that validationNickname reads.
            txtNickname.isActivated = isError
            editNickname.isActivated = isError
            // validationNickname runs first because it resets the save button to disabled;
            // validationEmailTerm can then only re-enable it, so a changed switch allows saving
            // even while the nickname shows an error.
            validationNickname()
            validationEmailTerm()
        }
    }

    // //////////////////////////////////////////////////////////////
    // # Init Method

    /**
     * 뷰 데이터 설정
     */
    private fun initViews() {
        // Set Listener
        btnClose.setOnClickListener(this)
        btnEdit.setOnClickListener(this)
        txtSave.setOnClickListener(this)

        // Takes the first OPGG or FACEBOOK authentication; if none matches, the email comes from a
        // null entry.
        val opggAuthInfo = resultData?.authentications?.firstOrNull {
            it.id_type == IdType.OPGG.toString() || it.id_type == IdType.FACEBOOK.toString()
        }

        editEmail.setText(opggAuthInfo?.email)
        editNickname.setText(resultData?.nickname)
        switchCompat.isChecked = resultData?.email_term ?: false
        // The watcher is attached only after the nickname text is set, so filling in the stored
        // nickname does not trigger validation.
        setEnableEditNickname(resultData?.can_edit_nickname ?: false)
        editNickname.onFocusChangeListener = this
        editNickname.addTextChangedListener(watcher)
        switchCompat.setOnCheckedChangeListener { _, _ -> validationEmailTerm() }
    }

    /**
     * 닉네임 수정 변경 설정
     *
     * @param enableEdit Boolean
     */
    private fun setEnableEditNickname(enableEdit: Boolean) {
        // Only disabling changes the layout: it shows the short info text, hides the edit button
        // and greys the text; passing true leaves the views as they are.
        editNickname.isEnabled = enableEdit

        if (!editNickname.isEnabled) {
            txtNickname.visibility = View.VISIBLE
            txtNicknameInfo.visibility = View.VISIBLE
            btnEdit.visibility = View.GONE
            txtNicknameInfo.text = getString(R.string.membership_member_nick_name_change_info_short)
            editNickname.setTextColor(ContextCompat.getColor(ctx, R.color.Gray400))
        }
    }

    /**
     * 수신 동의 Toggle에 따른 저장 버튼 활성화 세팅
     */
    private fun validationEmailTerm() {
        // Never disables the button; it returns when the switch matches the stored value and
        // relies on validationNickname having reset the button first.
        val emailTerm = resultData?.email_term
        if (emailTerm == switchCompat.isChecked) return
        txtSave.isEnabled = true
    }

    /**
     * 닉네임 EditText에 따른 저장 버튼 활성화 세팅
     */
    private fun validationNickname() {
        // Example: stored "abc", typed "abcd" with no error enables saving; typed "abc" leaves it
        // disabled.
        txtSave.isEnabled = false
        if (txtNickname.isActivated) return

        val nickName = resultData?.nickname
        if (nickName != editNickname.text.toString()) {
            txtSave.isEnabled = true
        }
    }

    // //////////////////////////////////////////////////////////////
    // # Override Method

    /**
     * onClick Event
     *
     * @param view View?
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnClose -> ActivityUtils.finishActivity(ctx)
            R.id.btnEdit -> {
                editNickname.requestFocus()
                openKeyboard()
            }
            R.id.txtSave -> {
                // While the field is focused, the first tap only clears focus, and onFocusChange
                // then runs the duplicate check or save.
                if (editNickname.hasFocus()) {
                    editNickname.clearFocus()
                    return
                }
                presenter.callChangePersonalInfo(
                    PersonalInfo(
                        email_term = switchCompat.isChecked,
                        nickname = editNickname.text.toString()
                    )
                )
            }
        }
    }

    /**
     * Activity onCreate Event
     *
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_account_manage)

        // initViews reads resultData, so this must come before it.
        resultData = intent.getSerializableExtra("data") as ResultData
        initViews()
    }

    /**
     * 닉네임 EditText의 포커스 교체에 따른 보여지는 효과 설정
     *
     * @param view View?
     * @param hasFocus Boolean
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (view?.id) {
            R.id.editNickname -> {
                if (hasFocus) {
                    txtNickname.isSelected = true
                    txtNickname.animation = AnimationUtils.getFadeAnimation(0f, 1f, 300)
                } else {
                    // Blurring an empty field only fades the label out, with no check or save.
                    if ((view as EditText).length() == 0) {
                        txtNickname.animation = AnimationUtils.getFadeAnimation(1f, 0f, 300)
                        return
                    }

                    txtNickname.isSelected = false
                    // The button stays disabled until a presenter response re-enables it.
                    txtSave.isEnabled = false

                    // A changed nickname is sent for a duplicate check; a changed switch
                    // separately sends a save below, so one blur can trigger both calls.
                    if (resultData?.nickname != editNickname.text.toString()) {
                        presenter.callMemberIsExistNickname(
                            PersonalInfo(
                                email_term = switchCompat.isChecked,
                                nickname = editNickname.text.toString()
                            )
                        )
                    }

                    if (resultData?.email_term == switchCompat.isChecked) return

                    presenter.callChangePersonalInfo(
                        PersonalInfo(
                            email_term = switchCompat.isChecked,
                            nickname = editNickname.text.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * 회원 정보 수정 Presneter to View 응답 Method
     */
    override fun responseChangePersonalInfoOk() {
        // Saving a new nickname clears can_edit_nickname. For example, stored "abc" saved as
        // "abcd" locks the field, while an unchanged nickname with can_edit true keeps it
        // editable.
        if (resultData?.nickname != editNickname.text.toString()) {
            resultData?.can_edit_nickname = false
        }
        setEnableEditNickname(
            resultData?.can_edit_nickname == true && resultData?.nickname == editNickname.text.toString()
        )
        // Updating the stored values makes the following validations compare against the new data,
        // which leaves the save button disabled.
        resultData?.nickname = editNickname.text.toString()
        resultData?.email_term = switchCompat.isChecked

        validationNickname()
        validationEmailTerm()

        ViewUtils.showToast(
            ctx, getString(R.string.membership_member_info_has_been_changed)
        )
    }

    /**
     * 닉네임 중복 여부 Presneter to View 응답 Method
     *
     * @param show Boolean
     */
    override fun responseExistNickname(show: Boolean) {
        // Focus returns to the nickname with the code_3 error shown and both flags activated;
        // saving stays enabled, and the toast appears only when show is true.
        editNickname.requestFocus()
        layoutMessage.visibility = View.VISIBLE
        txtNicknameInfo.visibility = View.GONE
        txtErrorInfo.text = getString(R.string.membership_member_nickname_code_3)
        txtNickname.isActivated = true
        editNickname.isActivated = true
        txtSave.isEnabled = true
        if (show) {
            ViewUtils.showToast(
                ctx, getString(R.string.membership_member_nickname_code_3)
            )
        }
    }

    // //////////////////////////////////////////////////////////////
    // # Static Method
    companion object {
        /**
         * Activity Open
         *
         * @param context Context
         * @param data  ResultData
         */
        fun openActivity(context: Context, data: ResultData?) {
            Intent(context, AccountManageActivity::class.java).run {
                // Stored under "data", the key onCreate reads back as a ResultData.
                putExtra("data", data)
                ActivityUtils.startActivity(context, this)
            }
        }
    }
}
