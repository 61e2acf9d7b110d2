/*
 * Fills a cell with a horizontal, non-reversed row of champions shown through
 * ChampionFavoriteRecyclerAdapter, using the list given at construction. viewBind ignores its
 * argument and creates a new layout manager and a new adapter on every bind, so the row always
 * shows that same list.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionFavoriteRecyclerAdapter
import gg.op.lol.android.models.Champion

 class ChampionRotationHolder(itemView: View, private val list: List<Champion>): BaseViewHolder(itemView){

    override val containerView: View
        get() = this.itemView

    override fun viewBind(o: Any?) {
        super.viewBind(o)

        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = ChampionFavoriteRecyclerAdapter(itemView.context, this.list, false, false)
    }
}
