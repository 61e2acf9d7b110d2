/*
 * Shows one InGameItemBuildHolder row per InGameItem entry; a null list gives zero rows and a null
 * entry is passed to the holder as is. A NoPositionException thrown while binding is caught and
 * printed, so binding goes on.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.InGameItemBuildHolder
import gg.op.lol.android.models.InGameItem

class InGameItemBuildRecyclerAdapter(
    private val context: Context,
    private val list: List<InGameItem?>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as InGameItemBuildHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder also gets the list size, read at creation time.
        return InGameItemBuildHolder(
            LayoutInflater.from(context).inflate(R.layout.recycler_lol_in_game_item_build_item, parent, false),
            list?.size ?: 0
        )
    }
}
