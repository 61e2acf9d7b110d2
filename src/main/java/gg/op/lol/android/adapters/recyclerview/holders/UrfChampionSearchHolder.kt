/*
 * Binds one champion group: it shows the group's initial and fills a nested five-column grid with
 * the group's champions through UrfChampionListRecyclerAdapter, passing the game mode key on to
 * it.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.UrfChampionListRecyclerAdapter
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.ChampionGroup

class UrfChampionSearchHolder(
    itemView: View,
    private val gameModeKey: String = SpecialModeType.URF.key
) : BaseViewHolder(itemView) {
    @Throws(NoPositionException::class)
    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        if(obj is ChampionGroup) {
            containerView.findViewById<TextView>(R.id.txtInitial).text = obj.initialCharacter
            // A fresh layout manager and adapter are set on every bind, so a recycled row drops
            // the previous group's champions entirely.
            containerView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(itemView.context, 5)
            containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = UrfChampionListRecyclerAdapter(
                itemView.context,
                obj.champions,
                gameModeKey
            )
        }
    }

    override val containerView: View
        get() = itemView
}
