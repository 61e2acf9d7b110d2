/*
 * A RecyclerView view holder that fills one ranked-stats card from a UserRankedStatsGroup and
 * reports clicks on the event bus. viewBind stores the group, writes mode, rating, tier, games and
 * KD texts and colors, and switches between the content and no-result layouts. It also sets the
 * edge spacers from the adapter position and registers the holder as the wrapper's click listener.
 * onClick then posts whatever group the last bind stored, so a click only carries data after
 * viewBind has run.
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

class GameRankHolder(override val containerView: View, private val listSize: Int) : BaseViewHolder(containerView) {
    /**
     * Holds the last bound group for onClick. It stays null until an item of the right type is
     * bound, and an item of another type leaves it unchanged.
     */
    private var userRankedStatsGroup : UserRankedStatsGroup? = null

    override fun onClick(view: View?) {
        try {
            super.onClick(view)
            // This post is skipped when super.onClick throws NoPositionException; the trace is
            // printed and no event is sent.
            BusProvider.getInstance().post(ClickRankStatsGroupItem(userRankedStatsGroup))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(item: Any?) {
        super.viewBind(item)
        val position = adapterPosition

        item?.let {
            // An item of any other type, or a null item, leaves every view showing whatever the
            // previous bind set.
            if (item is UserRankedStatsGroup) {
                userRankedStatsGroup = item
                val aggregate = item.aggregate
                val rankedStats = aggregate?.stats

                PicassoUtils.display(itemView.context, aggregate?.tier?.image_url, containerView.findViewById<ImageView>(R.id.imgTier), true)

                val tempMode = PubgUtils.getModeName(itemView.context, item.queue_size, item.mode)

                containerView.findViewById<TextView>(R.id.txtModeTemp).text = tempMode
                containerView.findViewById<TextView>(R.id.txtMode).text = tempMode
                // The pattern rounds to a whole number with grouping separators from the default
                // locale, so 1234.6 shows as "1,235". A null value shows "-".
                containerView.findViewById<TextView>(R.id.txtRating).text = if (rankedStats?.rank_points == null) "-" else String.format("%,.0f", rankedStats.rank_points)
                containerView.findViewById<TextView>(R.id.txtTier).text = PubgUtils.getTierName(itemView.context, aggregate?.tier?.title)
                containerView.findViewById<TextView>(R.id.txtGames).text = String.format(itemView.context.getString(R.string.pubg_games), rankedStats?.matches_cnt ?: 0)
                containerView.findViewById<TextView>(R.id.txtKD).text = PubgUtils.getKD(rankedStats?.kills_sum, rankedStats?.deaths_sum)
                // The text and the color come from separate getKD calls. This call passes kills as
                // a Double.
                containerView.findViewById<TextView>(R.id.txtKD).setTextColor(ContextCompat.getColor(itemView.context, PubgUtils.getKDColor(PubgUtils.getKD(rankedStats?.kills_sum?.toDouble(), rankedStats?.deaths_sum))))

                val queueColor = PubgUtils.getQueueSizeColor(item.queue_size, item.mode)
                containerView.findViewById<TextView>(R.id.txtMode).setTextColor(ContextCompat.getColor(itemView.context, queueColor))
                containerView.findViewById<TextView>(R.id.txtModeTemp).setTextColor(ContextCompat.getColor(itemView.context, queueColor))

                if (aggregate == null) {
                    // INVISIBLE keeps the content's space in the layout, while the no-result view
                    // takes its place on top.
                    containerView.findViewById<LinearLayout>(R.id.layoutContent).visibility = View.INVISIBLE
                    containerView.findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<LinearLayout>(R.id.layoutContent).visibility = View.VISIBLE
                    containerView.findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.GONE
                }

                // Extra spacing only above the first and below the last item
                if (position == 0) {
                    containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.VISIBLE
                    containerView.findViewById<View>(R.id.viewSpaceLast).visibility = View.GONE
                } else if (position == listSize - 1) {
                    containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.GONE
                    containerView.findViewById<View>(R.id.viewSpaceLast).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.GONE
                    containerView.findViewById<View>(R.id.viewSpaceLast).visibility = View.GONE
                }

                // The listener is set again on each bind. A click always posts the group from the
                // most recent bind.
                containerView.findViewById<FrameLayout>(R.id.layoutWrapper).setOnClickListener(this)
            }
        }
    }
}
