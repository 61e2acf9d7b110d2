/*
 * Binds one item of a build row: a rounded item icon, a count badge, a sold marker and a trailing
 * spacer. The adapter passes in listSize, and the spacer is chosen by comparing the holder's
 * position against it, so the last item in the row has no gap after it.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.lol.android.R
import gg.op.lol.android.models.ItemBuildWrapper

class ItemBuildDetailHolder(itemView: View, private val listSize: Int, private val lastBuild: Boolean) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)
        val position = adapterPosition

        if (data is ItemBuildWrapper) {
            PicassoUtils.display(itemView.context, data.item?.iconUrl, containerView.findViewById<ImageView>(R.id.imgItem), RoundTransform())

            // A null count is treated as 0, so the badge shows only for 2 or more. For example, 3
            // shows "3", while 1 or null hides the badge.
            if ((data.count ?: 0) > 1) {
                containerView.findViewById<TextView>(R.id.txtCount).text = String.format("%d", data.count)
                containerView.findViewById<TextView>(R.id.txtCount).visibility = View.VISIBLE
            } else containerView.findViewById<TextView>(R.id.txtCount).visibility = View.GONE

            if (data.isSold == true) containerView.findViewById<RelativeLayout>(R.id.viewSoldOut).visibility = View.VISIBLE
            else containerView.findViewById<RelativeLayout>(R.id.viewSoldOut).visibility = View.GONE

            // For example, with listSize 4 only position 3 hides the spacer.
            if (position == listSize - 1) containerView.findViewById<View>(R.id.viewSpace).visibility = View.GONE
            else containerView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
        }
    }
}
