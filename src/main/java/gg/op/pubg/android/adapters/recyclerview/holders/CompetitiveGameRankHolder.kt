/*
 * Binds one ranked stats group per row. It fills the tier image, mode, rank points, tier name,
 * match count and K/D from the group's aggregate, and switches to a no-result block when the
 * aggregate is missing. Clicking the wrapper posts a ClickRankStatsGroupItem on the event bus
 * holding the last bound group. listSize marks the last row for spacing.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickRankStatsGroupItem
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.utils.PubgUtils

class CompetitiveGameRankHolder(override val containerView: View, private val listSize: Int)
    : BaseViewHolder(containerView) {

    /**
     * Replaced on each bind of a UserRankedStatsGroup and read by onClick. A bind with any other
     * item type leaves the previous group in place.
     */
    private var userRankedStatsGroup : UserRankedStatsGroup? = null

    override fun onClick(view: View?) {
        try {
            super.onClick(view)
            BusProvider.getInstance().post(ClickRankStatsGroupItem(userRankedStatsGroup))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(item: Any?) {
        super.viewBind(item)

        // RecyclerView can report NO_POSITION (-1) here. That value reaches the branch that hides
        // both spacers, unless listSize is 0, in which case it matches the last-row case.
        val pos = adapterPosition
        if (item is UserRankedStatsGroup) {
            userRankedStatsGroup = item
            val aggregate = item.aggregate
            val stats = aggregate?.stats

            PicassoUtils.display(itemView.context, aggregate?.tier?.image_url,
                    containerView.findViewById<ImageView>(R.id.imgTier), ImageView.ScaleType.CENTER_CROP)
            containerView.findViewById<TextView>(R.id.txtModeTemp).text = PubgUtils.getModeName(itemView.context, item.queue_size, item.mode)
            containerView.findViewById<TextView>(R.id.txtMode).text = PubgUtils.getModeName(itemView.context, item.queue_size, item.mode)
            // Rank points are formatted with grouping and no decimals, so 1523.6 becomes 1,524 in
            // an English locale. Missing stats show a dash.
            containerView.findViewById<TextView>(R.id.txtRating).text = stats?.rank_points?.run { String.format("%,.0f", this) } ?: "-"
            containerView.findViewById<TextView>(R.id.txtTier).text = PubgUtils.getTierName(itemView.context, aggregate?.tier?.title)
            containerView.findViewById<TextView>(R.id.txtGames).text = String.format(itemView.context.getString(R.string.pubg_games), stats?.matches_cnt
                    ?: 0)
            containerView.findViewById<TextView>(R.id.txtKD).text = PubgUtils.getKD(stats?.kills_sum, stats?.deaths_sum)
            // The colour comes from a second K/D computation that passes kills as Double.
            containerView.findViewById<TextView>(R.id.txtKD).setTextColor(
                    ContextCompat.getColor(itemView.context, PubgUtils.getKDColor(PubgUtils.getKD(stats?.kills_sum?.toDouble(), stats?.deaths_sum))))


            // The fields above are still written when the aggregate is null. Only visibility
            // decides which block is seen.
            if (aggregate == null) {
                containerView.findViewById<LinearLayout>(R.id.layoutContent).visibility = View.INVISIBLE
                containerView.findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.VISIBLE
            } else {
                containerView.findViewById<LinearLayout>(R.id.layoutContent).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.GONE
            }

            // Row 0 shows only the top spacer, row listSize-1 only the bottom one, and other rows
            // neither. With listSize 1, row 0 takes this first branch, so the bottom spacer stays
            // hidden.
            if (pos == 0) {
                containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.VISIBLE
                containerView.findViewById<View>(R.id.viewSpaceLast).visibility = View.GONE
            } else if (pos == listSize - 1) {
                containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewSpaceLast).visibility = View.VISIBLE
            } else {
                containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewSpaceLast).visibility = View.GONE
            }
            containerView.findViewById<FrameLayout>(R.id.layoutWrapper).setOnClickListener(this)
        }
    }
}
