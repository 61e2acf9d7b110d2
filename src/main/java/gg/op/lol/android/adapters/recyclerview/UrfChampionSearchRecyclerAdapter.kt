/*
 * Shows a champion search screen as one header row of initial-character filters followed by one
 * row per champion group. Position 0 is always the header, so the item count and every body index
 * are offset by headerViewCount. The data lists are fixed at construction, and the mode key is
 * passed to each body holder.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionInitialHolder
import gg.op.lol.android.adapters.recyclerview.holders.UrfChampionSearchHolder
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionGroup
import gg.op.lol.android.models.InitialCharacter

class UrfChampionSearchRecyclerAdapter(private val context: Context, private val initialList: List<InitialCharacter>, private val list: List<ChampionGroup>, private val rotationChamps:List<Champion>, private val gameModeKey: String = SpecialModeType.URF.key) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val headerViewCount = 1


    override fun getItemCount(): Int {
        // The header row is counted even when list is empty, so at least one row always shows.
        return list.size + headerViewCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ChampionInitialHolder) {
                // The header gets its data from initialList when it is created, so it binds with
                // null.
                holder.viewBind(null)
            } else if (holder is UrfChampionSearchHolder) {
                // Body positions shift back by the header: position 3 binds list[2].
                holder.viewBind(list[position - headerViewCount])
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: BaseViewHolder

        if (viewType == Type.LAYOUT_HEADER) {
            val v = LayoutInflater.from(context).inflate(R.layout.recycler_lol_initial_character_wrapper_item, parent, false)
            holder = ChampionInitialHolder(v, initialList)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_search_item, parent, false)
            holder = UrfChampionSearchHolder(v, gameModeKey)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; every other position is a body row.
        return if (position == 0) Type.LAYOUT_HEADER else Type.LAYOUT_BODY
    }

    object Type {
        const val LAYOUT_HEADER = 0
        const val LAYOUT_BODY = 1
    }
}
