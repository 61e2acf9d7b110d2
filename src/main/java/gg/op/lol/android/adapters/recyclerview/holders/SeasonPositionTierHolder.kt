/*
 * Binds one ranked league row: tier emblem, tier and division, league points, win-loss record with
 * its rate, and a position icon. The holder gets the list size when it is built and compares it
 * with adapterPosition. From that it shows a top spacer only on the first row and a divider on
 * every row but the last.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.League
import gg.op.lol.android.utils.LolUtils

class SeasonPositionTierHolder(itemView: View, private val size: Int) : BaseViewHolder(itemView)
{
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?)
    {
        super.viewBind(data)
        val position = adapterPosition

        if (data is League)
        {
            PicassoUtils.display(itemView.context, data.tierRank?.imageUrl, containerView.findViewById<ImageView>(R.id.imgTier))
            containerView.findViewById<TextView>(R.id.txtTier).text = data.tierRank?.tierDivision
            // "%,d" groups digits by the default locale, e.g. 1234 reads "1,234 LP" in English.
            containerView.findViewById<TextView>(R.id.txtLP).text = String.format("%,d LP", data.tierRank?.lp ?: 0)
            // The resource string takes wins and losses first. The appended win rate is rounded to
            // a whole percent, e.g. 66.67 becomes "(67%)".
            containerView.findViewById<TextView>(R.id.txtWinLose).text = String.format(itemView.context.getString(R.string.lol_win_lose) + " (%.0f%%)", data.wins ?: 0, data.losses ?: 0, LolUtils.getWinRate(data.wins, data.losses))
            containerView.findViewById<ImageView>(R.id.imgPosition).setImageResource(LolUtils.getPositionIcon(data.position))

            if (position == 0)
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
            else
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.GONE

            // A list of one row shows no divider under its only row.
            if (size == 1 || (size - 1) == position)
                containerView.findViewById<View>(R.id.viewLine).visibility = View.GONE
            else
                containerView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
        }
    }
}
