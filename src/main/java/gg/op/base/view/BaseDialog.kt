/*
 * Dialog base that sets an optional layout on creation and stays registered on the shared event
 * bus until its window detaches. Set resLayout before the dialog is created. When it is null, no
 * content view is set and the bus registration is skipped.
 */
package gg.op.base.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import gg.op.base.callback.BusProvider
import gg.op.lol.android.R

open class BaseDialog : Dialog, View.OnClickListener {
    constructor(context: Context) : super(context, R.style.ThemeTranslucent)

    var resLayout: Int? = null

    fun setResLayout(id: Int) {
        resLayout = id
    }

    private var dimAmount = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resLayout?.also {
            setContentView(it)

            BusProvider.getInstance().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        BusProvider.getInstance().unregister(this)
    }

    override fun onClick(v: View?) {

    }

    constructor(context: Context, dimAmount: Float, themeResId: Int) : super(context, themeResId) {
        this.dimAmount = dimAmount
    }

    /**
     * Uses the translucent-theme constructor, then replaces the window attributes with a fresh
     * LayoutParams holding only the dim flag and amount; for example, 0.5f dims what is behind by
     * half.
     */
    constructor(context: Context, dimAmount: Float) : this(context) {
        this.dimAmount = dimAmount

        val lpAlert = WindowManager.LayoutParams()
        lpAlert.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lpAlert.dimAmount = dimAmount
        window!!.attributes = lpAlert
    }
}
