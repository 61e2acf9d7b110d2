/*
 * Shows the title of one help entry and opens its detail screen when the title area is tapped.
 * Binding keeps the entry in a field, which onClick later hands to
 * HelpInfoDetailActivity.openActivity.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.HelpInfoDetailActivity
import gg.op.overwatch.android.models.HelpInfo

class HelpInfoHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    private var helpInfo: HelpInfo? = null

    /**
     * A NoPositionException is printed and the tap is dropped.
     */
    override fun onClick(view: View?) {
        try {
            HelpInfoDetailActivity.openActivity(itemView.context, helpInfo)
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        val adapterPosition = adapterPosition

        if (item is HelpInfo) {

            helpInfo = item

            containerView.findViewById<TextView>(R.id.txtTitle).text = item.title

            val viewTopSpace = containerView.findViewById<View>(R.id.viewTopSpace)
            // Only the first row shows the top spacer.
            if (adapterPosition == 0)
                viewTopSpace.visibility = View.VISIBLE
            else
                viewTopSpace.visibility = View.GONE

            // The listener is set on the title layout rather than on the whole row, so taps reach
            // onClick through that layout.
            containerView.findViewById<FrameLayout>(R.id.layoutTitle).setOnClickListener(this)
        }
    }

}
