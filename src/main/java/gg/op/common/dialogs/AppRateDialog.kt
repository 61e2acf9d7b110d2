/*
 * Shows a rating prompt that the back key cannot close. Ok dismisses and then calls
 * BaseUtils.sendToStore with the dialog's context; Later only dismisses. Click listeners are
 * attached in onCreate, after super.onCreate has run.
 */
package gg.op.common.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R

class AppRateDialog(context: Context) : BaseDialog(context, 0.5f) {

    init {
        setResLayout(R.layout.dialog_app_rate)
    }

    private fun initViews() {
        findViewById<FrameLayout>(R.id.layoutLater).setOnClickListener(this@AppRateDialog)
        findViewById<FrameLayout>(R.id.layoutOk).setOnClickListener(this@AppRateDialog)
    }

    /**
     * The back key is ignored, so Later and Ok are the only ways out that this class handles.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutOk -> {
                // The dialog is dismissed before the store call is made.
                dismiss()
                BaseUtils.sendToStore(context)
            }
            R.id.layoutLater -> {
                dismiss()
            }
        }
    }


}
