/*
 * Binds one skill block of a comparison. For CompareStats data it loads the icon and takes the
 * skill name from keyList by the holder's adapter position. It then fills a nested
 * DisabledTouchRecyclerView with a CompareHeroSKillStatsRecyclerAdapter over data.values.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.CompareHeroSKillStatsRecyclerAdapter
import gg.op.overwatch.android.models.stats.CompareStats

class CompareHeroSkillStatsWrapperHolder(itemView: View, private val keyList: List<String>?) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        val pos = adapterPosition
        if (data is CompareStats) {
            PicassoUtils.display(itemView.context, data.imageUrl, containerView.findViewById<ImageView>(R.id.imgIcon))
            // keyList is indexed by adapterPosition, so it must line up with the outer adapter's
            // items. A null keyList leaves the name empty, and a position outside the list throws.
            containerView.findViewById<TextView>(R.id.txtSkillName).text = keyList?.get(pos)
            // A new layout manager and adapter are set on every bind, so a recycled holder shows
            // the new row's values.
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).adapter = CompareHeroSKillStatsRecyclerAdapter(itemView.context, data.values)

            // The spacer is hidden only above the first block.
            containerView.findViewById<View>(R.id.viewSpace).visibility = if (pos == 0) View.GONE else View.VISIBLE
        }
    }
}
