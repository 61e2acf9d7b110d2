/*
 * Fills a counter-champion row from a CounterChampion with image, name, game count, win/loss
 * record and win rate. Any other data type is ignored. The game count and win/loss text come from
 * resource format strings.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.playstyle.CounterChampion

class CounterChampionHolder(itemView: View): BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)
        (data as? CounterChampion)?.let {
            // Inside apply, the bare findViewById calls resolve against containerView.
            containerView.apply {
                PicassoUtils.display(itemView.context, it.imageUrl, containerView.findViewById(R.id.imgChampion), true)
                findViewById<TextView>(R.id.txtChampionName).text = it.name
                // A null gameCount is shown as 0 rather than left out.
                findViewById<TextView>(R.id.txtGameCount).text = String.format(itemView.context.getString(R.string.lol_game_count), it.gameCount ?: 0)
                findViewById<TextView>(R.id.txtWinLose).text = String.format(itemView.context.getString(R.string.lol_win_lose), it.winsCount, it.lossesCount)
                // winRate is a fraction, so 0.523 becomes (52%); a null winRate shows as (0%).
                findViewById<TextView>(R.id.txtWinRate).text = String.format("(%.0f%%)", (it.winRate ?: 0f) * 100)
            }
        }
    }
}
