/*
 * Lists one header row per Team, each bound by GameDetailHeaderHolder. Each holder is given the
 * highest totalDamageDealtToChampions found across all teams' fellowPlayers, and this value is
 * computed anew every time a holder is created.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.GameDetailHeaderHolder
import gg.op.lol.android.models.Game
import gg.op.lol.android.models.Team

class TotalGameDetailHeaderRecyclerAdapter(
    private val context: Context,
    private val list: List<Team>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Merges the fellowPlayers of every team into one list, skipping null ones, and takes the
     * largest damage value, counting missing stats as 0; for example, players with 12000 and 18500
     * give 18500, and a null or empty list gives 0.
     */
    private fun getMaxDamageDealt(): Int {
        return list?.let { list ->
            val teamList = mutableListOf<Game>()
            list.forEach {
                teamList.addAll(it.fellowPlayers ?: mutableListOf())
            }
            teamList.maxByOrNull { it.stats?.general?.totalDamageDealtToChampions ?: 0 }
        }?.stats?.general?.totalDamageDealtToChampions ?: 0
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as GameDetailHeaderHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameDetailHeaderHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_lol_header_game_match_detail_item,
                parent,
                false
            ), getMaxDamageDealt()
        )
    }
}
