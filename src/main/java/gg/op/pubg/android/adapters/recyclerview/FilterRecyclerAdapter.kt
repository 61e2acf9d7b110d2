/*
 * Shows a nullable list of CommonConstCode filter entries, one FilterHolder per row, and a null
 * list counts as zero rows. Each holder gets the list size from when it was created, a flag that
 * is true only when the default layout is used, and the shared callback. A NoPositionException
 * thrown while binding is printed and the row is left unbound.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.FilterHolder
import gg.op.pubg.android.models.common.CommonConstCode

class FilterRecyclerAdapter(
            private val context : Context,
            private val list : List<CommonConstCode>?,
            @LayoutRes private val layoutResource : Int?,
            private val callback : IAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int
            = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as FilterHolder).viewBind(list?.get(position))
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A null layoutResource selects the default filter item layout, and the same null check
        // becomes the holder's boolean flag.
        val view = LayoutInflater.from(context).inflate(layoutResource ?: R.layout.recycler_pubg_filter_item, parent, false)
        return FilterHolder(view, list?.size ?: 0, layoutResource == null, callback)
    }

}
