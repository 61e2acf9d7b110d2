/*
 * Lets a presenter load game constant data for a given context and tell the view when it may
 * close.
 */
package gg.op.common.activities.presenters

import android.content.Context

interface ConstViewContract {

    interface View {
        fun finishActivity()
    }

    interface Presenter {
        fun callGameConsts(context: Context, gameType: String?)

        fun callPugbConsts(context: Context, gameType: String?)
    }
}
