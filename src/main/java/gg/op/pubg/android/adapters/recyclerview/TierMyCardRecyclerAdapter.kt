/*
 * Shows tier cells for ranked stat groups, one TierMyCardHolder per group, each bound with the
 * UserRankedStatsGroup at its position.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.TierMyCardHolder
import gg.op.pubg.android.models.stat.UserRankedStatsGroup

/**
 * One tier cell per ranked group on the my-favorite card; a null list gives zero cells.
 */
class TierMyCardRecyclerAdapter(
        private val context : Context,
        private val list : List<UserRankedStatsGroup>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows exist only when list is non-null, because a null list makes getItemCount 0. A
        // NoPositionException is printed and swallowed.
        try {
            (holder as TierMyCardHolder).viewBind(list?.get(position))
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_pubg_tier_my_card_item, parent, false)
        return TierMyCardHolder(view)
    }
}
