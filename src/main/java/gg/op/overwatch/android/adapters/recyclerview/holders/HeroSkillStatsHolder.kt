/*
 * Shows one cell of a hero skill's stats: a label, its value and a top-percent note. The label
 * comes from keyList at the adapter position rather than from the item, so keyList must follow the
 * adapter's item order and hold at least as many entries.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.models.stats.HeroDetailStat

class HeroSkillStatsHolder(itemView: View, private val keyList: List<String>?) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        val adapterPosition = adapterPosition

        if (item is HeroDetailStat) {

            // The rank text is built first; the checks below then decide whether it is shown.
            val topPercentText = if (item.percentage == null) "(${itemView.context.getString(R.string.overwatch_top)} -%)"
            else String.format("(${itemView.context.getString(R.string.overwatch_top_percent)})", item.percentage)

            val txtSkill = containerView.findViewById<TextView>(R.id.txtSkill)
            val txtValue = containerView.findViewById<TextView>(R.id.txtValue)
            val txtTopPercent = containerView.findViewById<TextView>(R.id.txtTopPercent)

            txtSkill.text = keyList?.get(adapterPosition)
            txtValue.text = item.value ?: "-"
            txtTopPercent.text = topPercentText

            // A missing value, a value of "0" or a missing percentage replaces the value with a
            // dash and hides the rank; any other case sets it visible again, needed because a
            // recycled holder may have hidden it on an earlier bind.
            if (item.value == null || item.value == "0" || item.percentage == null) {
                txtValue.text = "-"
                txtTopPercent.visibility = View.GONE
            } else {
                txtTopPercent.visibility = View.VISIBLE
            }
        }
    }
}
