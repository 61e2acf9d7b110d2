/*
 * Lists one SeasonPositionTierHolder card per League, inflated from the position tier card layout.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.SeasonPositionTierHolder
import gg.op.lol.android.models.League

class PositionLeagueWrapperRecyclerAdapter(
    private val context: Context,
    private val list: List<League>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as empty, so no rows are requested.
     */
    override fun getItemCount(): Int {
        return list?.count() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder receives the League at this position; NoPositionException is caught and its
        // trace printed.
        try {
            (holder as SeasonPositionTierHolder)
                .viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each holder is also given the total card count, taken when it is created, with 0 for a
        // null list.
        return SeasonPositionTierHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_lol_position_tier_card_item,
                parent,
                false
            ),
            list?.count() ?: 0
        )
    }
}
