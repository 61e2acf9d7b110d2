/*
 * Fills a cell with a nested eight-column grid of initial characters, using the list given at
 * construction. viewBind ignores its argument and builds a new layout manager and
 * InitialCharacterRecyclerAdapter on every bind, so the grid always shows that same list.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.InitialCharacterRecyclerAdapter
import gg.op.lol.android.models.InitialCharacter

class ChampionInitialHolder (itemView: View, private val list: List<InitialCharacter>)
    : BaseViewHolder(itemView){
    override val containerView: View
        get() = this.itemView

    override fun viewBind(o: Any?) {
        super.viewBind(o)

        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(itemView.context, 8)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = InitialCharacterRecyclerAdapter(itemView.context, this.list)
    }
}
