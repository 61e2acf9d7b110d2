/*
 * Binds an InGame model to two horizontal lists of banned champions, one per team. viewBind looks
 * up each team by its id in the model's teams and hands that team's banned champions, with a
 * TeamType, to a fresh ChampionBanRecyclerAdapter. Any bound value that is not an InGame is
 * ignored.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionBanRecyclerAdapter
import gg.op.lol.android.enums.TeamType
import gg.op.lol.android.models.InGame

class InGameFooterHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        // Both layout managers and adapters are rebuilt on every InGame bind, which replaces
        // whatever a reused holder showed for an earlier game.
        if (o is InGame) {
            // Team id 100 is the blue side, 200 the red side
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.blueBanRecyclerView).layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // find takes the first team whose id matches. If teams is null or no team has that id,
            // the adapter receives null instead of a list.
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.blueBanRecyclerView).adapter =
                ChampionBanRecyclerAdapter(itemView.context, o.teams?.find { it.teamId == 100 }?.bannedChampions, TeamType.BLUE_TEAM)
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.redBanRecyclerView).layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.redBanRecyclerView).adapter =
                ChampionBanRecyclerAdapter(itemView.context, o.teams?.find { it.teamId == 200 }?.bannedChampions, TeamType.RED_TEAM)
        }
    }
}
