/*
 * Binds a MostGamePlayer as a clickable duo row showing name, win/loss record and win rate. When
 * tapped, the row opens MatchesActivity for that summoner. viewBind must run before a click,
 * because the click reads the name that viewBind stored.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.models.MostGamePlayer
import gg.op.lol.android.utils.LolUtils

class DuoHolder(itemView: View): BaseViewHolder(itemView) {

    /**
     * Holds the last bound player's name for onClick; a null name is stored as an empty string.
     */
    var summonerName = ""

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)
        val pos = adapterPosition
        (data as? MostGamePlayer)?.let {
            summonerName = it.summonerName ?: ""

            containerView.findViewById<TextView>(R.id.txtSummonerName).text = it.summonerName
            // Null wins or losses are shown as 0 here, while getWinRate below receives them
            // unchanged.
            containerView.findViewById<TextView>(R.id.txtWinLoss).text = String.format(itemView.context.getString(R.string.lol_win_lose), it.wins ?: 0, it.losses ?: 0)
            containerView.findViewById<TextView>(R.id.txtWinRate).text = String.format("%.0f%%", LolUtils.getWinRate(it.wins, it.losses))

            // Even positions are marked selected and odd ones are not, so rows 0, 2 and 4
            // alternate with 1 and 3. Position -1 gives -1 % 2 = -1 and stays unselected.
            itemView.isSelected = (pos == 0 || pos % 2 == 0)
            itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        MatchesActivity.openActivity(itemView.context, summonerName, "duo")
    }
}
