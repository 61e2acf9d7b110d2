/*
 * Shows the leagues list handed in at construction as a horizontal scrolling row. The bound item
 * is ignored, so every bind shows the same list.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.PositionLeagueWrapperRecyclerAdapter
import gg.op.lol.android.models.League
import kotlinx.android.extensions.LayoutContainer

class PositionLeagueWrapperHolder(itemView: View, private val list: List<League>?) : BaseViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        // Each bind builds a new layout manager and adapter, so the row's scroll position starts
        // over on every re-bind.
        containerView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A null list is passed straight through to PositionLeagueWrapperRecyclerAdapter
            // unchanged.
            adapter = PositionLeagueWrapperRecyclerAdapter(itemView.context, list)
        }
    }
}
