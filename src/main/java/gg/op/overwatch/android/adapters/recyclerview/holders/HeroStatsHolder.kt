/*
 * Fills one row of a hero statistics list: hero image, name and role, pick rate, win rate and the
 * fire stat with their progress bars, and the K/D ratio. Text values are formatted through
 * OverwatchUtils, and the hero's role id picks both the role icon and the role text colour.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.models.stats.HeroStats
import gg.op.overwatch.android.utils.OverwatchUtils

class HeroStatsHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        val adapterPosition = adapterPosition

        if (item is HeroStats) {
            val hero = item.hero

            val imgHero = containerView.findViewById<ImageView>(R.id.imgHero)
            val txtHero = containerView.findViewById<TextView>(R.id.txtHero)
            val txtHeroRole = containerView.findViewById<TextView>(R.id.txtHeroRole)
            val txtPick = containerView.findViewById<TextView>(R.id.txtPick)
            val txtWin = containerView.findViewById<TextView>(R.id.txtWin)
            val txtFire = containerView.findViewById<TextView>(R.id.txtFire)
            val progressPick = containerView.findViewById<ProgressBar>(R.id.progressPick)
            val progressWin = containerView.findViewById<ProgressBar>(R.id.progressWin)
            val progressFire = containerView.findViewById<ProgressBar>(R.id.progressFire)
            val txtKD = containerView.findViewById<TextView>(R.id.txtKD)
            val imgHeroRole = containerView.findViewById<ImageView>(R.id.imgHeroRole)
            val viewSpace = containerView.findViewById<View>(R.id.viewSpace)

            PicassoUtils.display(itemView.context, hero?.imageUrl, imgHero, true)

            txtHero.text = hero?.name
            txtHeroRole.text = hero?.heroRole?.name

            txtPick.text = OverwatchUtils.getPercent(item.pickRate)
            txtWin.text = OverwatchUtils.getPercent(item.winRate)
            // A null fire value counts as 0, and any fraction is dropped when converting to long
            // before formatting.
            txtFire.text = OverwatchUtils.getStringTimeFormat((item.fire ?: 0.0).toLong())

            // Each graph value is multiplied by 100 and truncated: 0.429 gives progress 42, and
            // null gives 0.
            progressPick.progress = ((item.pickRateGraphPercent ?: 0.0) * 100).toInt()
            progressWin.progress = ((item.winRateGraphPercent ?: 0.0) * 100).toInt()
            progressFire.progress = ((item.fireGraphPercent ?: 0.0) * 100).toInt()

            // Two decimals with digit grouping per the default locale; in an English locale 1234.5
            // gives "1,234.50:1" and 2.0 gives "2.00:1".
            txtKD.text = String.format("%,.2f:1", item.kd)

            // A missing hero or role passes -1 as the role id to both lookups.
            imgHeroRole.setImageResource(OverwatchUtils.getHeroRoleImage(item.hero?.heroRole?.id ?: -1))
            txtHeroRole.setTextColor(OverwatchUtils.getHeroRoleColor(itemView.context, item.hero?.heroRole?.id ?: -1))

            // 첫 로우일 때만 상단 여백을 보여준다
            if (adapterPosition == 0) viewSpace.visibility = View.VISIBLE
            else viewSpace.visibility = View.GONE
        }
    }
}
