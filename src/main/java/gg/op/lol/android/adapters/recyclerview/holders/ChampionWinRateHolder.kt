/*
 * Binds one Champion as a win-rate cell. LolUtils turns wins and losses into a percentage that
 * sets both the text and the text color, and the image loads through PicassoUtils. The size passed
 * in at construction decides whether the leading spacer shows.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.LolUtils

class ChampionWinRateHolder(itemView: View, private val size: Int): BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)
        // RecyclerView reports -1 for a holder without a position, and that value falls into the
        // VISIBLE branch below unless size is 1.
        val pos = adapterPosition
        (data as? Champion)?.let {
            val winRate = LolUtils.getWinRate(it.wins, it.losses)
            PicassoUtils.display(itemView.context, it.imageUrl, containerView.findViewById(R.id.imgChampion), true)
            // %.0f rounds to a whole number, so 53.6 shows as 54%.
            containerView.findViewById<TextView>(R.id.txtWinRate).text = String.format("%.0f%%", winRate)
            containerView.findViewById<TextView>(R.id.txtWinRate).setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getWinRateColor(winRate)))

            // Only the first cell of a list with two or more items shows the spacer: with size 3,
            // position 0 keeps it and position 1 hides it, and with size 1 it is hidden even at
            // position 0.
            if (pos > 0 || size == 1)
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.GONE
            else
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
        }
    }
}
