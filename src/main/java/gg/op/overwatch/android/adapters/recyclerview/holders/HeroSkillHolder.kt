/*
 * Shows one hero skill stat as its value, a top-percent rank text and a progress bar whose fill
 * and colour follow that percentage.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.models.stats.HeroDetailStat

class HeroSkillHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        if (item is HeroDetailStat) {
            // A missing percentage counts as 0 for the text and the colour choice below.
            val topPercent = item.percentage ?: 0;
            val percentText = String.format(itemView.context.getString(R.string.overwatch_top_percent), topPercent)

            val txtSkill = containerView.findViewById<TextView>(R.id.txtSkill)
            val txtValue = containerView.findViewById<TextView>(R.id.txtValue)
            val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)

            txtSkill.text = item.key
            // A value of "0" together with a zero or missing percentage shows a dash; otherwise
            // the value is followed by the formatted top-percent text in parentheses.
            txtValue.text = if (item.value == "0" && topPercent == 0) "-" else String.format("%s (%s)", item.value, percentText)

            // The bar is filled with 100 minus the percentage: percentage 15 gives progress 85,
            // while a null or 0 percentage gives an empty bar.
            progressBar.progress = if (item.percentage ?: 0 == 0) 0 else 100 - (item.percentage ?: 0)

            // Below 20 picks red, 20 to 39 orange, 40 and above gray; for example 15 gives red and
            // 35 gives orange.
            val drawableId = when {
                topPercent < 20 -> R.drawable.progressbar_red_500
                topPercent < 40 -> R.drawable.progressbar_orange_500
                else -> R.drawable.progressbar_gray_400
            }

            progressBar.progressDrawable = ContextCompat.getDrawable(itemView.context, drawableId)
        }
    }
}
