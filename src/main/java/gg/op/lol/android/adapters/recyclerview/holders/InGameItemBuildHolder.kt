/*
 * Shows one in-game item as a rounded icon with a count badge that appears only for stacks of more
 * than one. Anything that is not an InGameItem is ignored.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.lol.android.R
import gg.op.lol.android.models.InGameItem

class InGameItemBuildHolder(itemView: View, private val size:Int) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        if (o is InGameItem) {
            PicassoUtils.display(itemView.context, o.iconUrl, containerView.findViewById<ImageView>(R.id.imgItem), RoundTransform())
            // A null count is treated as 0. Counts of 0 or 1 hide the badge, and a count of 3
            // shows "3". Both branches set visibility because a reused holder may still show an
            // earlier item's badge.
            if ((o.count ?: 0) > 1) {
                containerView.findViewById<TextView>(R.id.txtCount).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.txtCount).text = o.count?.toString() ?: ""
            } else {
                containerView.findViewById<TextView>(R.id.txtCount).visibility = View.GONE
            }
        }
    }
}
