/*
 * Binds one counter-champion row per entry of a possibly null list, with a single holder type for
 * every row.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.CounterChampionHolder
import gg.op.lol.android.models.playstyle.CounterChampion

class CounterChampionRecyclerAdapter(private val context: Context, private val list: List<CounterChampion>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list yields zero rows, so RecyclerView never asks for a bind while the list is
        // null.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as CounterChampionHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            // A NoPositionException raised while binding is printed and not rethrown.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored.
        return CounterChampionHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_counter_champion_item, parent, false))
    }
}
