/*
 * Binds a ChampionGroup row: its initial character goes into a text view, and its champions fill a
 * nested RecyclerView laid out as a five-column grid. Data of any other type leaves the row
 * unchanged.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionListRecyclerAdapter
import gg.op.lol.android.models.ChampionGroup

class ChampionSearchHolder(itemView: View): BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)
        (data as? ChampionGroup)?.let {
            containerView.findViewById<TextView>(R.id.txtInitial).text = it.initialCharacter

            // A new layout manager and adapter are built on every bind, so a recycled row drops
            // the previous group's champions.
            containerView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(itemView.context, 5)
            containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = ChampionListRecyclerAdapter(itemView.context, it.champions)
        }
    }
}
