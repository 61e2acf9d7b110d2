/*
 * Binds one past-season tier badge. The season is shown as "S" plus its number, e.g. season 9 as
 * "S9", next to the tier text.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.models.TierRank

class SeasonTierHolder(itemView: View, private val size: Int) : BaseViewHolder(itemView)
{
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?)
    {
        super.viewBind(data)
        val position = adapterPosition

        if (data is TierRank)
        {
            containerView.findViewById<TextView>(R.id.txtSeason).text = String.format("S%d", data.season)
            containerView.findViewById<TextView>(R.id.txtTier).text = data.tierDivision

            // The first row shows only the leading spacer and the last row only the trailing one,
            // and middle rows hide both. When size is 1, the single row takes the first branch, so
            // it shows the leading spacer but not the trailing one.
            if (position == 0)
            {
                containerView.findViewById<View>(R.id.viewSpaceStart).visibility = View.VISIBLE
                containerView.findViewById<View>(R.id.viewSpaceEnd).visibility = View.GONE
            }
            else if (position == size - 1)
            {
                containerView.findViewById<View>(R.id.viewSpaceStart).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewSpaceEnd).visibility = View.VISIBLE
            }
            else
            {
                containerView.findViewById<View>(R.id.viewSpaceStart).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewSpaceEnd).visibility = View.GONE
            }
        }
    }
}
