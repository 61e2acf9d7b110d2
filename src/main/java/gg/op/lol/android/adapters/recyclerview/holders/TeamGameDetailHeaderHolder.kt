/*
 * Binds a header row by copying the win and lose totals from a SumValue into two text views.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.models.SumValue

class TeamGameDetailHeaderHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // Data of any other type is ignored, so the text views keep whatever they showed from a
        // previous bind.
        if (data is SumValue) {
            containerView.findViewById<TextView>(R.id.txtWinValue).text = data.winSumValue
            containerView.findViewById<TextView>(R.id.txtLoseValue).text = data.loseSumValue
        }
    }
}
