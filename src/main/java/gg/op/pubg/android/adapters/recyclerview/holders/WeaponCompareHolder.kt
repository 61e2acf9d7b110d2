/*
 * Binds one distance-range row that compares two sides' kill ratios for a weapon. It shows the
 * range label, the first side's kill ratio and its complement as percentages, and highlights
 * whichever is larger. All the work happens in viewBind on each bind. Items of any other type are
 * ignored, and the views are left as they were.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.models.match.MatchStatisticWeaponGroupDistanceRange
import gg.op.pubg.android.utils.PubgUtils

class WeaponCompareHolder(itemView: View)
    : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        if (item is MatchStatisticWeaponGroupDistanceRange) {
            // The two ratios are shares of one whole: a kill_ratio of 0.6 gives 0.6 and 0.4, shown
            // as 60.0% and 40.0%. A null stats or kill_ratio makes both null, so both texts show
            // "-".
            val killRatio1 = item.stats?.kill_ratio
            val killRatio2 = if (killRatio1 != null) 1 - killRatio1 else null

            containerView.findViewById<TextView>(R.id.txtDistance).text = PubgUtils.getStringVsDistance(item.range_start, item.range_end, true)
            containerView.findViewById<TextView>(R.id.txtKillPercent1).text = getStringKillRatio(killRatio1)
            containerView.findViewById<TextView>(R.id.txtKillPercent2).text = getStringKillRatio(killRatio2)

            // Nulls compare as 0, so two dashes or an even 0.5/0.5 split fall to the last branch,
            // where neither side is highlighted. Each branch sets both views because a recycled
            // row may still carry the previous item's selection and bold.
            if ((killRatio1 ?: 0f) > (killRatio2 ?: 0f)) {
                containerView.findViewById<TextView>(R.id.txtKillPercent1).isSelected = true
                containerView.findViewById<TextView>(R.id.txtKillPercent2).isSelected = false
                containerView.findViewById<TextView>(R.id.txtKillPercent1).setTypeface(containerView.findViewById<TextView>(R.id.txtKillPercent1).typeface, Typeface.BOLD)
                // The other side gets a typeface derived with NORMAL style, so it loses any bold
                // it kept from an earlier bind.
                containerView.findViewById<TextView>(R.id.txtKillPercent2).setTypeface(Typeface.create(containerView.findViewById<TextView>(R.id.txtKillPercent2).typeface, Typeface.NORMAL))
            } else if ((killRatio1 ?: 0f) < (killRatio2 ?: 0f)) {
                containerView.findViewById<TextView>(R.id.txtKillPercent1).isSelected = false
                containerView.findViewById<TextView>(R.id.txtKillPercent2).isSelected = true
                containerView.findViewById<TextView>(R.id.txtKillPercent1).setTypeface(Typeface.create(containerView.findViewById<TextView>(R.id.txtKillPercent1).typeface, Typeface.NORMAL))
                containerView.findViewById<TextView>(R.id.txtKillPercent2).setTypeface(containerView.findViewById<TextView>(R.id.txtKillPercent2).typeface, Typeface.BOLD)
            } else {
                containerView.findViewById<TextView>(R.id.txtKillPercent1).isSelected = false
                containerView.findViewById<TextView>(R.id.txtKillPercent2).isSelected = false
                containerView.findViewById<TextView>(R.id.txtKillPercent1).setTypeface(Typeface.create(containerView.findViewById<TextView>(R.id.txtKillPercent1).typeface, Typeface.NORMAL))
                containerView.findViewById<TextView>(R.id.txtKillPercent2).setTypeface(Typeface.create(containerView.findViewById<TextView>(R.id.txtKillPercent2).typeface, Typeface.NORMAL))
            }
        }
    }

    /**
     * Turns a fraction into a one-decimal percentage, e.g. 0.1234 gives "12.3%" ("%%" is a literal
     * percent sign); null gives "-".
     */
    private fun getStringKillRatio(ratio: Float?) : String = if (ratio == null) {
        "-"
    } else {
        "%.1f%%".format(ratio * 100)
    }
}
