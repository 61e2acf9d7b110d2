/*
 * Shows one InGamePerkHolder row per element of a list whose element type is unchecked, so the
 * holder receives each element untyped. A null list gives zero rows, and a NoPositionException
 * thrown while binding is caught and printed.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.InGamePerkHolder

class InGamePerkRecyclerAdapter(
    private val context: Context,
    private val list: List<*>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as InGamePerkHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unlike the size-aware adapters, this holder gets only its inflated view.
        return InGamePerkHolder(
            LayoutInflater.from(context).inflate(R.layout.recycler_lol_in_game_perk_item, parent, false)
        )
    }
}
