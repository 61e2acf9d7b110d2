/*
 * Lays out a list of perks in a nested grid with one column per perk, so they all share a single
 * row. Any bound value that is not a List is ignored.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.InGamePerkRecyclerAdapter

class InGamePerkWrapperHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        if (o is List<*>) {
            // With 3 perks the grid has 3 columns. An empty list gives a span count of 0, which
            // GridLayoutManager rejects with an exception.
            containerView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(itemView.context, o.size)
            containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = InGamePerkRecyclerAdapter(itemView.context, o)
        }
    }
}
