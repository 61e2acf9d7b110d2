/*
 * Shows a completion screen whose only action, tapping the success text, closes it; it is opened
 * with a plain intent and sets no result.
 */
package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R

class SuccessActivity : BaseActivity(), View.OnClickListener {
    // --------------------------------------------------------------
    //
    //              Init Static Variables
    //
    // --------------------------------------------------------------
    companion object {
        /**
         * Starts without extras or a request code, so nothing is handed back to the caller when
         * the screen closes.
         */
        fun openActivity(context: Context) {
            val intent = Intent(context, SuccessActivity::class.java)
            ActivityUtils.startActivity(context, intent)
        }
    }

    // --------------------------------------------------------------
    //
    //              Init Activity Lifecycle
    //
    // --------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_success)

        // Init UI
        initViews()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.txtSuccess).setOnClickListener(this)
    }

    // --------------------------------------------------------------
    //
    //                      View Event
    //
    // --------------------------------------------------------------
    override fun onClick(v: View?) {
        // The txtSuccess view is the only one initViews wires to this listener, and tapping it
        // finishes the activity.
        if (v?.id == R.id.txtSuccess) {
            ActivityUtils.finishActivity(ctx)
        }
    }
}
