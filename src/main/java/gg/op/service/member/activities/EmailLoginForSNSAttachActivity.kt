/*
 * Shows an email login screen whose form lives in an EmailLoginFragment declared in the layout.
 * openActivity packs the email, idType and identifier into the intent, and initViews copies those
 * same three extras into a Bundle handed to the fragment. The close button finishes the screen.
 */
package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.service.member.fragments.EmailLoginFragment
import kotlinx.android.synthetic.main.activity_member_email_login_for_sns_attach.*

class EmailLoginForSNSAttachActivity : BaseActivity(), View.OnClickListener {

    companion object {

        fun openActivity(context: Context, email: String, idType: String?, identifier: String) {
            val intent = Intent(context, EmailLoginForSNSAttachActivity::class.java)
            intent.putExtra("email", email)
            // A null idType is stored as an empty string, so the fragment always receives a
            // non-null value under this key.
            intent.putExtra("idType", idType ?: "")
            intent.putExtra("identifier", identifier)

            ActivityUtils.startActivityForResult(context, 100, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_email_login_for_sns_attach)
        initViews()
    }

    private fun initViews() {
        btnClose.setOnClickListener(this)

        (supportFragmentManager.findFragmentById(R.id.fragment) as EmailLoginFragment).apply {
            setBundle(Bundle().apply {
                putString("email", intent.getStringExtra("email"))
                putString("idType", intent.getStringExtra("idType"))
                putString("identifier", intent.getStringExtra("identifier"))
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> {
                ActivityUtils.finishActivity(ctx)
            }
        }
    }

}
