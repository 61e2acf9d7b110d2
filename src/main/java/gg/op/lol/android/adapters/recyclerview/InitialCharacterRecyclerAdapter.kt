/*
 * Shows one InitialCharacterHolder row per InitialCharacter; a null list gives zero rows. A
 * NoPositionException thrown while binding is caught and printed, so binding goes on.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.InitialCharacterHolder
import gg.op.lol.android.models.InitialCharacter

class InitialCharacterRecyclerAdapter(
    private val context: Context,
    private val list: List<InitialCharacter>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as InitialCharacterHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder receives this adapter along with its inflated view.
        return InitialCharacterHolder(
            LayoutInflater.from(context).inflate(R.layout.recycler_lol_initial_character_item, parent, false),
            this
        )
    }
}
