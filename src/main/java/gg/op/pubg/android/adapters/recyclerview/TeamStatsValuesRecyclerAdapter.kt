/*
 * Lists team members with the values of one StatType. Each TeamStatsValuesHolder is built with the
 * whole participant list and the type, and binding then passes it only the participant at its
 * position.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.TeamStatsValuesHolder
import gg.op.pubg.android.enums.StatType
import gg.op.pubg.android.models.match.MatchParticipant

/**
 * One row per team member showing the two values of type; every holder gets the whole list to find
 * the team maxima.
 */
class TeamStatsValuesRecyclerAdapter(
        private val context : Context,
        private val list : List<MatchParticipant>?,
        private val type : StatType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as TeamStatsValuesHolder).viewBind(list?.get(position))
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_pubg_team_stats_values_item, parent, false)
        // Every holder gets the same list reference, which may be null; with a null list
        // getItemCount returns 0, so no holder is made.
        return TeamStatsValuesHolder(view, list, type)
    }
}
