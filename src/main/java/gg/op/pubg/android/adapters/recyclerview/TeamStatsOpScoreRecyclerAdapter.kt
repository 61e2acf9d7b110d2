/*
 * Lists team members with their score rows. Each TeamStatsOpScoreHolder is created with the team
 * size and bound with the MatchParticipant at its position. A null list makes the count 0, so no
 * holder is created or bound.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.TeamStatsOpScoreHolder
import gg.op.pubg.android.models.match.MatchParticipant

/**
 * One row per team member with its score grade; a null list gives zero rows.
 */
class TeamStatsOpScoreRecyclerAdapter(
        private val context : Context,
        private val list : List<MatchParticipant>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as TeamStatsOpScoreHolder).viewBind(list?.get(position))
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_pubg_team_stats_op_score_item, parent, false)
        // The team size is read at creation, so each holder keeps the count of that moment.
        return TeamStatsOpScoreHolder(view, list?.size ?: 0)
    }
}
