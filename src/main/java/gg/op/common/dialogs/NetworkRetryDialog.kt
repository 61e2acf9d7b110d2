/*
 * Shows a retry prompt that the back key cannot close. Its single button runs the caller's
 * callback and then dismisses.
 */
package gg.op.common.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import gg.op.base.callback.ICallback
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R

/**
 * The callback is kept for the dialog's lifetime and runs once per Retry tap.
 */
class NetworkRetryDialog(context: Context, private val callback: ICallback) : BaseDialog(context, 0.5f) {

    init {
        setResLayout(R.layout.dialog_network_retry)
    }

    private fun initViews() {
        findViewById<FrameLayout>(R.id.layoutRetry).setOnClickListener(this@NetworkRetryDialog)
    }

    /**
     * The back key is ignored, so Retry is the only exit handled here.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutRetry -> {
                // The callback runs before dismiss, while the dialog is still showing.
                callback.callback()
                dismiss()
            }
        }
    }
}
