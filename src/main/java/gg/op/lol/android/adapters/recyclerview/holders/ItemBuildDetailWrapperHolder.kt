/*
 * Binds one step of an item build timeline: a time label and a nested horizontal list of that
 * step's items. Each bind builds a fresh LinearLayoutManager and ItemBuildDetailRecyclerAdapter
 * for the list. The lastBuild flag is fixed per holder; when it is set, the minute label is
 * replaced with "Final", the arrow is hidden and the label is marked selected.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ItemBuildDetailRecyclerAdapter
import gg.op.lol.android.models.MyBuildItem

class ItemBuildDetailWrapperHolder(itemView: View, private val lastBuild: Boolean) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is MyBuildItem) {
            // A null minute prints as "0m", and 12 prints as "12m". For the last build this text
            // is overwritten below, so the two steps must stay in this order.
            containerView.findViewById<TextView>(R.id.txtTime).text = String.format("%dm", data.minute ?: 0)
            containerView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = ItemBuildDetailRecyclerAdapter(itemView.context, data.items, lastBuild)

            if (lastBuild) {
                containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.txtTime).text = "Final"
            } else containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE

            containerView.findViewById<TextView>(R.id.txtTime).isSelected = lastBuild
        }
    }
}
