/*
 * Shows a match's death entries, each bound by a MatchDeathHolder that receives the participant
 * id, the shared callback and this adapter. The adapter keeps a single selected row, toggled
 * through setSelectedIndex. Binding errors reported as NoPositionException are printed.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.MatchDeathHolder
import gg.op.pubg.android.models.match.MatchDeath

class MatchDeathRecyclerAdapter(
        private val context : Context,
        private val participantId : String,
        private val list : List<MatchDeath>,
        private val callback : IAdapterCallback
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * NO_POSITION means no row is selected, which is the starting state.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as MatchDeathHolder).viewBind(list[position])
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MatchDeathHolder(
                itemView = LayoutInflater.from(context).inflate(R.layout.recycler_pubg_kill_map_item, parent, false),
                participantId = participantId,
                callback = callback,
                adapter = this
        )
    }

    /**
     * Selecting the already selected index clears the selection: with 2 selected, passing 2 gives
     * NO_POSITION, while passing 4 gives 4. Every row is rebound because both the old and the new
     * selected rows may change.
     */
    fun setSelectedIndex(index : Int) {
        selectedPosition = if (index == selectedPosition) RecyclerView.NO_POSITION else index
        notifyDataSetChanged()
    }
}
