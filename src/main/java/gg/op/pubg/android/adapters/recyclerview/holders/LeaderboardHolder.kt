/*
 * Binds one leaderboard row from a LeaderboardUser: tier image, rank value, nickname, rating and
 * K/D, with missing numbers shown as a dash. The nickname is stored in nickName at bind time, so a
 * tap on the row opens that player's matches. When the user is null, the tap passes an empty name.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.models.user.LeaderboardUser
import gg.op.pubg.android.utils.PubgUtils

import kotlinx.android.extensions.LayoutContainer

class LeaderboardHolder(itemView: View) : BaseViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    private var nickName = ""

    override fun onClick(v: View?) {
        MatchesActivity.openActivity(itemView.context, nickName, "leaderboard")
    }

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        val position = adapterPosition
        if (data is LeaderboardUser) {
            nickName = data.user?.nickname ?: ""
            val rankedStats = data.ranked_stats
            val stats = rankedStats?.stats

            // A missing image URL hides the view; the other branch sets it VISIBLE again because a
            // recycled row may have been hidden.
            if (rankedStats?.tier?.image_url == null) {
                containerView.findViewById<ImageView>(R.id.imgTier).visibility = View.GONE
            } else {
                PicassoUtils.display(itemView.context, rankedStats.tier?.image_url, containerView.findViewById<ImageView>(R.id.imgTier), ImageView.ScaleType.CENTER_CROP)
                containerView.findViewById<ImageView>(R.id.imgTier).visibility = View.VISIBLE
            }

            // Rounded to a whole number, e.g. 12.6 becomes "13".
            containerView.findViewById<TextView>(R.id.txtSeq).text =
                if (rankedStats?.ranks?.rank_points == null) "-"
                else String.format("%.0f", rankedStats.ranks?.rank_points)
            containerView.findViewById<TextView>(R.id.txtNickname).text = PubgUtils.setPlayerName(data.user?.nickname)
            // Adds locale grouping and drops the decimals, e.g. 2345.4 becomes "2,345" where the
            // locale groups with commas.
            containerView.findViewById<TextView>(R.id.txtRating).text =
                if (stats?.rank_points == null) "-"
                else String.format("%,.0f", stats.rank_points)
            containerView.findViewById<TextView>(R.id.txtKD).text = PubgUtils.getKD(stats?.kills_sum, stats?.deaths_sum)

            // Even rows are drawn with the selected (alternate) background.
            itemView.isSelected = position == 0 || position % 2 == 0
            itemView.setOnClickListener(this)
        }
    }
}
