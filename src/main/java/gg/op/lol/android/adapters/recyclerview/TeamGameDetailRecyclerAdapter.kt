/*
 * Shows a header row followed by one graph row per Player, and the header's SumValue can be set
 * after creation. addHeaderValue stores the value and asks RecyclerView to rebind position 0,
 * where onBindViewHolder hands it to TeamGameDetailHeaderHolder. Every body row holder gets the
 * type passed to the constructor.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.TeamGameDetailHeaderHolder
import gg.op.lol.android.adapters.recyclerview.holders.TeamGameDetailHolder
import gg.op.lol.android.models.Player
import gg.op.lol.android.models.SumValue

class TeamGameDetailRecyclerAdapter(
    private val context: Context,
    private val list: List<Player>,
    private val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until addHeaderValue is called, so the header is first bound with null.
     */
    private var sumValue: SumValue? = null
    private val headerViewCount = 1

    object Type {
        const val LAYOUT_HEADER = 0
        const val LAYOUT_BODY = 1
    }

    fun addHeaderValue(sumValue: SumValue?) {
        this.sumValue = sumValue
        // Refreshes only the header row; body rows keep their current bindings.
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int {
        // An empty list still gives one row, the header.
        return list.size + headerViewCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Body rows skip the header, so position 2 reads list[1].
            when (holder) {
                is TeamGameDetailHeaderHolder -> holder.viewBind(sumValue)
                is TeamGameDetailHolder -> holder.viewBind(list[position - headerViewCount])
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Type.LAYOUT_HEADER ->
                // header
                TeamGameDetailHeaderHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_header_game_detail_graph,
                        parent,
                        false
                    )
                )
            else ->
                // body
                TeamGameDetailHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_game_detail_graph,
                        parent,
                        false
                    ), type
                )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Only position 0 is the header; this must agree with headerViewCount for body indexes
            // to line up.
            0 -> Type.LAYOUT_HEADER
            else -> Type.LAYOUT_BODY
        }
    }
}
