/*
 * Each row binds a whole inner list of Perk to an InGamePerkWrapperHolder, so a list of three
 * groups gives three rows. A null outer list gives zero rows, and a NoPositionException thrown
 * while binding is caught and printed.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.InGamePerkWrapperHolder
import gg.op.lol.android.models.Perk

class InGamePerkWrapperRecyclerAdapter(
    private val context: Context,
    private val list: List<List<Perk>>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as InGamePerkWrapperHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder gets only its inflated view, not the number of groups.
        return InGamePerkWrapperHolder(
            LayoutInflater.from(context).inflate(R.layout.recycler_lol_in_game_perk_wrapper_item, parent, false)
        )
    }
}
