/*
 * Has no layout of its own. It reads an optional referral string from its intent and hands it to
 * the presenter's game-constants call, which later ends the screen through finishActivity.
 */
package gg.op.common.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.presenters.ConstViewContract
import gg.op.common.activities.presenters.ConstViewPresenter

class ConstActivity : BaseActivity(), ConstViewContract.View {

    companion object {
        const val REQUEST_CODE = 0x1000
        /**
         * If referral is omitted, a null extra is stored, so getStringExtra in onCreate returns
         * null.
         */
        fun openActivity(context: Context, referral: String? = null) {
            val intent = Intent(context, ConstActivity::class.java)
            intent.putExtra("referral", referral)
            ActivityUtils.startActivity(context, intent)
        }
    }

    private val presenter by lazy { ConstViewPresenter(this) }

    override fun finishActivity() {
        ActivityUtils.finishActivity(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val referral = intent.getStringExtra("referral")
        // Runs on every creation, with no check of savedInstanceState.
        presenter.callGameConsts(ctx, referral)
    }

}
