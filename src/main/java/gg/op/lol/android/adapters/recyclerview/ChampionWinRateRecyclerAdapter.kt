/*
 * Binds champion win-rate rows from a possibly null list, showing at most the first two entries.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionWinRateHolder
import gg.op.lol.android.models.Champion

class ChampionWinRateRecyclerAdapter(private val context: Context, private val list: List<Champion>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Capped at two rows: a list of 5 gives 2, a list of 1 gives 1, and a null list gives 0.
     */
    override fun getItemCount() = (list?.size ?: 0).let { if (it > 1) 2 else list?.size ?: 0 }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as ChampionWinRateHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder receives the full list size, not the capped row count, so a 5-entry list
        // still passes 5.
        return ChampionWinRateHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_win_rate_item, parent, false), list?.size ?: 0)
    }
}
