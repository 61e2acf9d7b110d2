/*
 * Shows champions as full-width rows in a RecyclerView through ChampionListHolder. It uses the
 * same item layout as the filter adapter but passes no dialog or callback.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionListHolder
import gg.op.lol.android.models.Champion

class ChampionListRecyclerAdapter(
        private val context: Context,
        private val list: List<Champion>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException raised while binding is printed and not rethrown.
        try {
            (holder as ChampionListHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored here.
        return ChampionListHolder(
                LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_favorite_full_width_item, parent, false)
        )
    }
}
