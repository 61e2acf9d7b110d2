/*
 * Shows a titled group of filters as a horizontal nested list and turns taps on those filters into
 * ClickFilterItem events posted to the shared bus. Each bind builds a new layout manager and a new
 * FilterRecyclerAdapter from the wrapper's values, so nothing from an earlier binding carries
 * over.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.IAdapterCallback
import gg.op.base.callback.event.ClickFilterItem
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.FilterRecyclerAdapter
import gg.op.overwatch.android.models.meta.FilterWrapper

class FilterWrapperHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        // Captured at bind time, so the callback below reports this group's position as it was
        // when bound, not when the tap happens.
        val adapterPosition = adapterPosition

        if (item is FilterWrapper) {

            val txtTitle = containerView.findViewById<TextView>(R.id.txtTitle)
            val recyclerView = containerView.findViewById<RecyclerView>(R.id.recyclerView)

            val filter = item
            txtTitle.text = item.display
            val linearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // The manager is kept in a local so the selected filter can be scrolled to after the
            // adapter is set: with the selection at index 5 the list scrolls to index 3, leaving
            // two filters before it.
            recyclerView.layoutManager = linearLayoutManager

            recyclerView.adapter = FilterRecyclerAdapter(itemView.context, filter.values, object : IAdapterCallback {
                override fun callback(position: Int, key: String?) {
                    // The event carries the group position, the filter's position inside the group
                    // and its key, with a null key sent as an empty string.
                    BusProvider.getInstance().post(ClickFilterItem(adapterPosition, position, key ?: ""))
                }

            })

            // 선택된 필터가 앞쪽에 보이도록 스크롤
            linearLayoutManager.scrollToPosition((filter.values?.indexOf((filter.values?.firstOrNull { it.isSelected }))
                    ?: 0) - 2)

        }
    }


}
