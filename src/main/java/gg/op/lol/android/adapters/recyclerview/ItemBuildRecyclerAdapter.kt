/*
 * Displays a possibly null list of Item entries as ItemBuildHolder rows. isSmallLayout chooses
 * between a compact and a regular row layout once for the whole adapter. A null list yields zero
 * rows.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ItemBuildHolder
import gg.op.lol.android.models.Item

class ItemBuildRecyclerAdapter(
    private val context: Context,
    private val list: List<Item>?,
    private val isSmallLayout: Boolean? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list?.size ?: 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as ItemBuildHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            // A NoPositionException raised while binding is printed and swallowed, so RecyclerView
            // carries on with the other rows.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only an explicit true picks the small layout; false and the default null both use the
        // regular one. All rows share a single view type, so the choice applies to every row.
        val inflate = if (isSmallLayout == true) {
            LayoutInflater.from(context)
                .inflate(R.layout.recycler_lol_item_build_small_item, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.recycler_lol_item_build_item, parent, false)
        }
        return ItemBuildHolder(inflate)
    }
}
