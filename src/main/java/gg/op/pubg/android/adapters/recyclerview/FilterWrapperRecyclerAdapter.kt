/*
 * Shows a nullable, mutable list of Filter groups, inflating one fixed wrapper layout per row and
 * binding each Filter through a FilterWrapperHolder. A null list gives zero rows. A
 * NoPositionException raised while binding is printed instead of crashing the list.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.FilterWrapperHolder
import gg.op.pubg.android.models.common.Filter

class FilterWrapperRecyclerAdapter(
        private val context : Context,
        private val list : MutableList<Filter>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as FilterWrapperHolder).viewBind(list?.get(position))
        }
        catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_pubg_filter_wrapper_item, parent, false)
        return FilterWrapperHolder(view)
    }
}
