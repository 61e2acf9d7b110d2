/*
 * Offers a report choice for three games. Each choice dismisses and opens a help email through
 * BaseUtils.sendHelpEmail. Tapping the backdrop or the close button only dismisses.
 */
package gg.op.common.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R

class ReportDialog(context: Context) : BaseDialog(context, 0.5f) {

    init {
        setResLayout(R.layout.dialog_report)
    }

    private fun initViews() {

        // A listener on the root view lets taps on the backdrop close the dialog.
        findViewById<RelativeLayout>(R.id.rootView).setOnClickListener(this@ReportDialog)

        findViewById<FrameLayout>(R.id.layoutClose).setOnClickListener(this@ReportDialog)

        findViewById<FrameLayout>(R.id.layoutLol).setOnClickListener(this@ReportDialog)
        findViewById<FrameLayout>(R.id.layoutPubg).setOnClickListener(this@ReportDialog)
        findViewById<FrameLayout>(R.id.layoutOverwatch).setOnClickListener(this@ReportDialog)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The backdrop and the close button share one branch and only dismiss.
            R.id.rootView, R.id.layoutClose -> {
                dismiss()
            }

            // All three game options take the same path, and the chosen game is not passed to
            // sendHelpEmail, so the email call is the same for each option.
            R.id.layoutOverwatch, R.id.layoutPubg, R.id.layoutLol ->{
                dismiss()
                BaseUtils.sendHelpEmail(context)
            }

        }
    }

}
