/*
 * Binds one filter group: its title plus a nested horizontal list of the group's codes, with each
 * chip built by FilterRecyclerAdapter. A chip tap is posted on the bus as a ClickFilterItem
 * carrying this group's index, the chip position and its key, with a null key sent as an empty
 * string.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.IAdapterCallback
import gg.op.base.callback.event.ClickFilterItem
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.FilterRecyclerAdapter
import gg.op.pubg.android.models.common.Filter

import kotlinx.android.extensions.LayoutContainer

class FilterWrapperHolder(itemView: View) : BaseViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // Captured at bind time; the chip callback keeps this value until the group is bound
        // again.
        val index = adapterPosition
        if (data is Filter) {
            containerView.findViewById<TextView>(R.id.txtTitle).text = data.title
            // A new layout manager and adapter are created on every bind, replacing whatever the
            // recycled view held.
            containerView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = FilterRecyclerAdapter(itemView.context, data.codes, R.layout.recycler_pubg_filter2_item, object : IAdapterCallback {
                override fun callback(position: Int, key: String?) {
                    BusProvider.getInstance().post(ClickFilterItem(index, position, key ?: ""))
                }
            })
        }
    }
}
