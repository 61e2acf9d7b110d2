/*
 * Shows a possibly null list of ItemBuildWrapper entries as rows, each bound by an
 * ItemBuildDetailHolder inflated from one layout. Each holder also receives the total row count
 * and the lastBuild flag when it is created. A null list counts as zero rows.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ItemBuildDetailHolder
import gg.op.lol.android.models.ItemBuildWrapper

class ItemBuildDetailRecyclerAdapter(
    private val context: Context,
    private val list: List<ItemBuildWrapper>?,
    private val lastBuild: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Because a null list yields zero, RecyclerView never asks to bind a row when there is no
     * data.
     */
    override fun getItemCount() = list?.size ?: 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as ItemBuildDetailHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.recycler_lol_item_build_detail_item, parent, false)
        // Every holder gets the same values: the full row count (zero for a null list) and
        // lastBuild, whatever row it later shows.
        return ItemBuildDetailHolder(inflate, list?.size ?: 0, lastBuild)
    }
}
