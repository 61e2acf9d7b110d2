/*
 * Fills one rank row from a PositionSummary: rank icon, position label, rating, tier name and a
 * win/loss line. A null positionType marks the total row. That row hides the position icon and
 * shows the total label in Main500. Otherwise the icon, label text and colour all come from
 * resource ids carried by positionType.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.models.profile.PositionSummary

class TierHolder(v: View) : BaseViewHolder(v) {
    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is PositionSummary) {
            PicassoUtils.display(itemView.context, data.rankIcon, containerView.findViewById<ImageView>(R.id.imgTier))

            // Both branches set visibility and text colour because the view may have shown the
            // other kind of row before it was reused.
            if (data.positionType == null) {
                containerView.findViewById<FrameLayout>(R.id.positionContainer).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.txtPosition).text = itemView.context.getString(R.string.total)
                containerView.findViewById<TextView>(R.id.txtPosition).setTextColor(ContextCompat.getColor(itemView.context, R.color.Main500))
            } else {
                containerView.findViewById<FrameLayout>(R.id.positionContainer).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.imgPosition).setImageResource(data.positionType!!.positionDrawableResId)
                containerView.findViewById<TextView>(R.id.txtPosition).text = itemView.context.getString(data.positionType!!.positionTextResId)
                containerView.findViewById<TextView>(R.id.txtPosition).setTextColor(ContextCompat.getColor(itemView.context, data.positionType!!.positionTextColorResId))
            }

            // A rank of null or 0 shows the positioning string instead of a number, while 2750
            // becomes "2,750" under an English default locale.
            containerView.findViewById<TextView>(R.id.txtRating).text = if (data.rank != null && data.rank != 0) "%,d".format(data.rank) else itemView.context.getString(R.string.overwatch_rank_positioning)
            // A null or empty tier shows as "-".
            containerView.findViewById<TextView>(R.id.txtTier).text = (if (data.tier.isNullOrEmpty()) "-" else data.tier)
            // The string resource serves as a format pattern filled with wins, losses and win
            // rate, and each missing value is replaced by 0, 0 or 0.0.
            containerView.findViewById<TextView>(R.id.txtWinLose).text = itemView.context.getString(R.string.overwatch_win_lose_win_rate).format(data.wins ?: 0, data.loses ?: 0, data.winrate ?: 0.0)
        }
    }
}
