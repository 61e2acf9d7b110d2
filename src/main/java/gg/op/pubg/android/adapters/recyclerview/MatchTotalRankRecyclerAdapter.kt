/*
 * Shows a match's team ranking under one header row. The header is bound with the user's own team
 * and is built with the full team list. Every later row gets a team from the list, and its holder
 * is built with the own team's id. A NoPositionException during binding is printed.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.MatchTotalRankHeaderHolder
import gg.op.pubg.android.adapters.recyclerview.holders.MatchTotalRankHolder
import gg.op.pubg.android.models.match.MatchTeam

class MatchTotalRankRecyclerAdapter(
        private val context : Context,
        private val myTeam : MatchTeam?,
        private val list : List<MatchTeam>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    object Type {
        const val LAYOUT_HEADER = 0
        const val LAYOUT_BODY = 1
    }

    /**
     * The team at list index i appears at adapter position i + 1.
     */
    private val headerViewCount = 1

    /**
     * A null list still leaves the header, so the count is never below 1; ten teams give 11 rows.
     */
    override fun getItemCount(): Int
            = headerViewCount + (list?.size ?: 0)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if(holder is MatchTotalRankHeaderHolder) holder.viewBind(myTeam)
            else if(holder is MatchTotalRankHolder) holder.viewBind(list?.get(position - headerViewCount))
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    /**
     * Any view type other than the header builds a team row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = if(viewType != Type.LAYOUT_HEADER) {
        MatchTotalRankHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.recycler_pubg_match_total_rank_item, parent, false), myTeam?._id)
    }
    else {
        MatchTotalRankHeaderHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.layout_pubg_match_total_rank_header, parent, false), list)
    }

    /**
     * Only position 0 is the header; every other position is a body row.
     */
    override fun getItemViewType(position: Int): Int
            = when (position) {
        Type.LAYOUT_HEADER -> Type.LAYOUT_HEADER
        else -> Type.LAYOUT_BODY
    }


}
