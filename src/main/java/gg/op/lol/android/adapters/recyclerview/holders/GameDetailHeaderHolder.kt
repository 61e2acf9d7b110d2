/*
 * Binds a team header in the match detail list: the result, team side, kill totals and objective
 * counts. It also fills a nested vertical list of that team's players. maxDamageDealt is passed to
 * the nested adapter so every player row scales its damage bar against the same value. Because
 * holders are recycled, each result branch sets the text colour, the background and both the
 * selected and activated flags.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.TotalGameDetailBodyRecyclerAdapter
import gg.op.lol.android.enums.TeamType
import gg.op.lol.android.models.Team

class GameDetailHeaderHolder(
        override val containerView: View,
        private val maxDamageDealt: Int
) : BaseViewHolder(containerView) {

    /**
     * Captured once, before any bind changes it, so the win and loss branches can restore the
     * layout's original colours after a remake row has turned them gray.
     */
    private val defaultWinLoseColors =
            containerView.findViewById<TextView>(R.id.txtWinLose).textColors

    override fun viewBind(item: Any?) {
        super.viewBind(item)

        if (item is Team) {
            containerView.findViewById<TextView>(R.id.txtWinLose).setText(
                    when {
                        item.isRemake == true -> R.string.lol_remake
                        item.isWin == true -> R.string.lol_win
                        else -> R.string.lol_loss
                    }
            )

            // Only the blue team code maps to blue; any other or null teamId shows as red.
            containerView.findViewById<TextView>(R.id.txtTeamId)
                    .setText( if (item.teamId == TeamType.BLUE_TEAM.code) R.string.lol_team_blue else R.string.lol_team_red )
            containerView.findViewById<TextView>(R.id.txtKill).text = item.kills?.toString()
            containerView.findViewById<TextView>(R.id.txtDeath).text = item.deaths?.toString()
            containerView.findViewById<TextView>(R.id.txtAssist).text = item.assists?.toString()
            containerView.findViewById<TextView>(R.id.txtBaron).text = item.baronKills?.toString()
            containerView.findViewById<TextView>(R.id.txtDragon).text = item.dragonKills?.toString()
            containerView.findViewById<TextView>(R.id.txtTower).text = item.towerKills?.toString()

            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(itemView.context)

            // The nested list receives the team's fellowPlayers and the shared maxDamageDealt.
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).adapter =
                    TotalGameDetailBodyRecyclerAdapter(itemView.context, item.fellowPlayers, maxDamageDealt)

            // Each branch sets selected and activated to opposite values, or both false for a
            // remake, so state-based drawables from an earlier bind do not carry over.
            if (item.isRemake == true) {
                containerView.findViewById<TextView>(R.id.txtWinLose)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray600))
                containerView.findViewById<LinearLayout>(R.id.layoutHeader)
                        .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Gray200))
                containerView.findViewById<LinearLayout>(R.id.layoutHeader).isSelected = false
                containerView.findViewById<LinearLayout>(R.id.layoutHeader).isActivated = false
            } else if (item.isWin == true) {
                containerView.findViewById<TextView>(R.id.txtWinLose).setTextColor(defaultWinLoseColors)
                containerView.findViewById<LinearLayout>(R.id.layoutHeader)
                        .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Main100))
                containerView.findViewById<LinearLayout>(R.id.layoutHeader).isActivated = true
                containerView.findViewById<LinearLayout>(R.id.layoutHeader).isSelected = false
            } else {
                containerView.findViewById<TextView>(R.id.txtWinLose).setTextColor(defaultWinLoseColors)
                containerView.findViewById<LinearLayout>(R.id.layoutHeader)
                        .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Red100))
                containerView.findViewById<LinearLayout>(R.id.layoutHeader).isSelected = true
                containerView.findViewById<LinearLayout>(R.id.layoutHeader).isActivated = false
            }
        }
    }
}
