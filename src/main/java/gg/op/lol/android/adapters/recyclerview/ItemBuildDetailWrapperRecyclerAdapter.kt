/*
 * Presents one MyBuildItem as a single-row list. getItemCount is fixed at 1, and every bind passes
 * the same item, possibly null, to an ItemBuildDetailWrapperHolder inflated from the wrapper
 * layout. The lastBuild flag goes to the holder unchanged.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ItemBuildDetailWrapperHolder
import gg.op.lol.android.models.MyBuildItem

class ItemBuildDetailWrapperRecyclerAdapter(
    private val context: Context,
    private val item: MyBuildItem?,
    private val lastBuild: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position is ignored because there is only ever one row; a NoPositionException from the
        // holder is printed instead of propagated.
        try {
            (holder as ItemBuildDetailWrapperHolder).viewBind(item)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.recycler_lol_item_build_detail_wrapper_item, parent, false)
        return ItemBuildDetailWrapperHolder(inflate, lastBuild)
    }

    /**
     * Stays at one even when item is null, so the holder is still bound with null.
     */
    override fun getItemCount() = 1
}
