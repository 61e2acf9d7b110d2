/*
 * Shows ranked stat groups in two layouts, picked per row from the group's mode. addList replaces
 * the adapter's own list, getItemViewType maps each mode to a view type, and onCreateViewHolder
 * builds the matching holder with the current list size. onBindViewHolder passes the group to any
 * BaseViewHolder, and a NoPositionException is printed.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.CompetitiveGameRankHolder
import gg.op.pubg.android.adapters.recyclerview.holders.NormalGameRankHolder
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.models.stat.UserRankedStatsGroup

class GameRankRecyclerAdapter(private val context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list, so callers change it only through addList.
     */
    private val userRankedStatsGroupList = mutableListOf<UserRankedStatsGroup>()

    companion object {
        private const val COMPETITIVE_TYPE = 1
        private const val NORMAL_TYPE = 2
    }

    /**
     * Replaces rather than appends: old items are cleared and reported first, then the new items
     * are added and reported again, so an empty argument leaves the adapter empty.
     */
    fun addList(list : List<UserRankedStatsGroup>) {
        if(userRankedStatsGroupList.isNotEmpty()) {
            userRankedStatsGroupList.clear()
            notifyDataSetChanged()
        }
        userRankedStatsGroupList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = userRankedStatsGroupList.size

    override fun getItemViewType(position: Int): Int {
        // A mode that ModeType.isCompetitive accepts gets the competitive layout; every other
        // mode, including unknown ones, falls back to the normal layout.
        return if(ModeType.isCompetitive(userRankedStatsGroupList[position].mode)) {
            COMPETITIVE_TYPE
        }
        else {
            NORMAL_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as BaseViewHolder).viewBind(userRankedStatsGroupList[position])
        }
        catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when(viewType) {
            // listSize is the list size when the holder is created, so holders created before a
            // later addList keep the older count.
            COMPETITIVE_TYPE -> CompetitiveGameRankHolder(
                    containerView = inflater.inflate(R.layout.recycler_pubg_competitive_game_rank_item, parent, false),
                    listSize = userRankedStatsGroupList.size
            )
            NORMAL_TYPE -> NormalGameRankHolder(
                    itemView = inflater.inflate(R.layout.recycler_pubg_normal_game_rank_item, parent, false),
                    listSize = userRankedStatsGroupList.size
            )
            else -> throw IllegalArgumentException("unknown viewType is detected!!! what are you doing!?")
        }
    }
}
