/*
 * Shows a notice that the given email was signed in with an old password, with the email formatted
 * into a resource string and the part after its first line break coloured red. openActivity passes
 * the email as the "email" extra, which initViews reads back. The three buttons either close the
 * screen or open password recovery and then close.
 */
package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R

import kotlinx.android.synthetic.main.activity_member_old_password.*

class OldPasswordActivity: BaseActivity(), View.OnClickListener {

    companion object {

        fun openActivity(context: Context, email: String) {

            val intent = Intent(context, OldPasswordActivity::class.java)
            intent.putExtra("email", email)
            ActivityUtils.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_old_password)

        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> {
                ActivityUtils.finishActivity(ctx)
            }

            R.id.txtRetryLogin -> {
                ActivityUtils.finishActivity(ctx)
            }

            // Finishing after starting FindPasswordActivity removes this notice from the back
            // stack, so backing out of recovery skips it.
            R.id.txtFindPassword -> {
                FindPasswordActivity.openActivity(ctx)
                ActivityUtils.finishActivity(ctx)
            }
        }
    }

    private fun initViews() {
        btnClose.setOnClickListener(this)
        txtRetryLogin.setOnClickListener(this)
        txtFindPassword.setOnClickListener(this)

        // A missing extra falls back to an empty string, so the email part of the message is
        // simply blank.
        val email: String = intent.getStringExtra("email") ?: ""

        val string = String.format(getString(R.string.membership_member_used_old_password), email)
        // Example: for "Hi\nabc", indexOf gives 2 and lastIndex + 1 gives 6, the length, so the
        // span covers the break and "abc"; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        val spannable = SpannableString(string)
        // Colour everything from the first line break to the end
        spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.Red500)),
                string.indexOf("\n"),
                string.lastIndex + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        txtEmailInfo.text = spannable
    }

}
