/*
 * Lists the Filter chips of one group. Each FilterHolder is built with the list size and the
 * shared IAdapterCallback, and binding passes it the Filter at its position. A null list gives
 * zero rows, so binding is never asked for a position.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.FilterHolder
import gg.op.overwatch.android.models.meta.Filter

/**
 * One chip per Filter of a group; a null list gives zero rows.
 */
class FilterRecyclerAdapter(
        private val context: Context,
        private val list: List<Filter>?,
        private val callback: IAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The size is read when the holder is created, so each holder keeps the count of that moment;
     * for a null list it gets 0.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_filter_item, parent, false)
                    .let { view ->
                        FilterHolder(view, list?.size ?: 0, callback)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as FilterHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
