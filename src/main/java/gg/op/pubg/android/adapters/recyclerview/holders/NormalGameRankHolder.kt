/*
 * Binds one ranked stats group as a card with its mode name, win and top-ten rates, win count,
 * games played and a colored K/D. When the group has no aggregate, the card shows a no-result
 * panel. Spacer views appear only on the first and last positions, measured against the list size
 * given at construction. A tap posts a ClickRankStatsGroupItem event on the bus, carrying the
 * group from the most recent bind.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickRankStatsGroupItem
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.utils.PubgUtils

class NormalGameRankHolder(itemView: View, private val listSize: Int) : BaseViewHolder(itemView) {

    /**
     * Kept so onClick can send the group that is currently shown.
     */
    private var userRankedStatsGroup: UserRankedStatsGroup? = null

    override val containerView: View
        get() = itemView

    override fun viewBind(target: Any?) {
        super.viewBind(target)

        when (target) {
            is UserRankedStatsGroup -> {
                userRankedStatsGroup = target
                // A missing aggregate makes every stat below null, and each field then falls back
                // to "-" or 0.
                val stats = target?.aggregate?.stats
                containerView.findViewById<TextView>(R.id.txtModeTemp).text =
                        PubgUtils.getModeName(itemView.context, target?.queue_size, target?.mode)
                containerView.findViewById<TextView>(R.id.txtMode).text =
                        PubgUtils.getModeName(itemView.context, target?.queue_size, target?.mode)

                // Example: 3 wins in 20 matches gives 15.0, shown as "15.0%"; a null count shows
                // "-".
                containerView.findViewById<TextView>(R.id.txtWinPercent).text =
                        getPercentage(stats?.win_matches_cnt, stats?.matches_cnt)?.let {
                            "${String.format("%.1f", it)}%"
                        } ?: "-"
                containerView.findViewById<TextView>(R.id.txtTopTenPercent).text =
                        getPercentage(stats?.topten_matches_cnt, stats?.matches_cnt)?.let {
                            "${String.format("%.1f", it)}%"
                        } ?: "-"

                containerView.findViewById<TextView>(R.id.txtWinCount).text =
                        stats?.win_matches_cnt?.toInt()?.let { "$it ${itemView.context.getString(R.string.pubg_win)}" }
                                ?: "-"
                // The game count falls back to 0 instead of "-".
                containerView.findViewById<TextView>(R.id.txtGames).text =
                        String.format(itemView.context.getString(R.string.pubg_games), stats?.matches_cnt ?: 0)

                containerView.findViewById<TextView>(R.id.txtKD).text = PubgUtils.getKD(stats?.kills_sum, stats?.deaths_sum)
                // The color is worked out again from kills converted to Double, then mapped by
                // getKDColor.
                containerView.findViewById<TextView>(R.id.txtKD).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        PubgUtils.getKDColor(PubgUtils.getKD(stats?.kills_sum?.toDouble(), stats?.deaths_sum))
                    )
                )

                // The same color is applied to both mode labels so they always match.
                val sizeColor = PubgUtils.getQueueSizeColor(target?.queue_size, target?.mode)
                containerView.findViewById<TextView>(R.id.txtMode).setTextColor(ContextCompat.getColor(itemView.context, sizeColor))
                containerView.findViewById<TextView>(R.id.txtModeTemp).setTextColor(ContextCompat.getColor(itemView.context, sizeColor))

                if (target?.aggregate == null) {
                    // INVISIBLE keeps the space of the content, so the card keeps its size while
                    // the no-result panel is shown.
                    containerView.findViewById<LinearLayout>(R.id.layoutContent).visibility = View.INVISIBLE
                    containerView.findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<LinearLayout>(R.id.layoutContent).visibility = View.VISIBLE
                    containerView.findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.GONE
                }

                // When listSize is 1, position 0 takes the first branch, so only the leading
                // spacer is shown.
                val itemPosition = adapterPosition
                if (itemPosition == 0) {
                    containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.VISIBLE
                    containerView.findViewById<View>(R.id.viewSpaceLast).visibility = View.GONE
                } else if (itemPosition == listSize - 1) {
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

    override fun onClick(v: View?) {
        try {
            // If the base onClick throws NoPositionException, the event is not posted and the
            // exception is only printed.
            super.onClick(v)

            BusProvider.getInstance().post(ClickRankStatsGroupItem(userRankedStatsGroup))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns num as a percentage of dom, or null when either count is null.
     */
    private fun getPercentage(num: Int?, dom: Int?): Float? {
        return if (num != null && dom != null)
            num.toFloat() / dom.toFloat() * 100 else null
    }
}
