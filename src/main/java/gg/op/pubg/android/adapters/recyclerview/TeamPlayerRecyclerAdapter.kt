/*
 * Lists team player nicknames, which may be null, with one TeamPlayerHolder per row. Every holder
 * is built with the same IAdapterCallback, and binding passes it the nickname at its position,
 * null included.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.TeamPlayerHolder

/**
 * One row per team player nickname; a tap reports the row and its nickname through callback.
 */
class TeamPlayerRecyclerAdapter(
        private val context : Context,
        private val list : List<String?>,
        private val callback : IAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int
            = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only NoPositionException is caught and printed; a holder of another type would fail the
        // cast and throw.
        try {
            (holder as TeamPlayerHolder).viewBind(list[position])
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = TeamPlayerHolder(LayoutInflater.from(context).inflate(R.layout.recycler_pubg_team_player_item, parent, false), callback)
}
