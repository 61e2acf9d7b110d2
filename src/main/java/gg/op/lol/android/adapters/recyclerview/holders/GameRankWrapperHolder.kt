/*
 * Hosts the horizontal list of rank cards inside one outer row. viewBind ignores its argument and
 * always shows the list given at construction, through a new GameRankRecyclerAdapter built on each
 * bind.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.GameRankRecyclerAdapter
import gg.op.lol.android.models.League

class GameRankWrapperHolder(itemView: View, private val list: MutableList<League>) : BaseViewHolder(itemView) {

    override val containerView: View?
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        val recyclerView = containerView!!.findViewById<RecyclerView>(R.id.recyclerView)
        // The layout is horizontal and not reversed, so cards run left to right in list order.
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = GameRankRecyclerAdapter(itemView.context, list, null, null)
    }

}
