/*
 * Shows one hero skill with its icon and name, and lays out that skill's stats in a two-column
 * nested grid backed by HeroSKillStatsRecyclerAdapter.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.HeroSKillStatsRecyclerAdapter
import gg.op.overwatch.android.models.stats.HeroSkillStats

class HeroSkillStatsWrapperHolder(itemView: View, private val keyList: List<String>?) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        val adapterPosition = adapterPosition

        if (item is HeroSkillStats) {

            PicassoUtils.display(itemView.context, item.imageUrl, containerView.findViewById<ImageView>(R.id.imgIcon))

            // The name is looked up in keyList by this row's adapter position, so keyList must be
            // in the same order as the adapter's items; a null keyList leaves the text empty.
            containerView.findViewById<TextView>(R.id.txtSkillName).text = keyList?.get(adapterPosition)

            val recyclerView = containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)
            // A new layout manager and adapter are created on every bind, so a recycled holder
            // shows the current item's values.
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 2)
            recyclerView.adapter = HeroSKillStatsRecyclerAdapter(itemView.context, item.values)
        }
    }
}
