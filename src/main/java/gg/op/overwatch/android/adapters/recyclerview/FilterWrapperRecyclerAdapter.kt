/*
 * Lists filter groups, one FilterWrapper per row, each bound to a FilterWrapperHolder inflated
 * from the filter wrapper item layout. The adapter keeps the caller's MutableList by reference and
 * never changes it; after the caller adds or removes groups, it must notify the adapter so
 * getItemCount matches.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.FilterWrapperHolder
import gg.op.overwatch.android.models.meta.FilterWrapper

/**
 * One wrapper row per filter group, in list order.
 */
class FilterWrapperRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<FilterWrapper>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_filter_wrapper_item, parent, false)
                    .let { view ->
                        FilterWrapperHolder(view)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only NoPositionException is handled here; it is printed and that row's binding stops.
        try {
            (holder as FilterWrapperHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
