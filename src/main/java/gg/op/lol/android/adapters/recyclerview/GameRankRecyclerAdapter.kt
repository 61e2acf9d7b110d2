/*
 * Binds one ranking row per League. Every holder is created with the list size and the same
 * tierPosition and positionText values, and binding then passes the League at that row's position.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.GameRankHolder
import gg.op.lol.android.models.League

class GameRankRecyclerAdapter(private val context: Context,
                              private val list: List<League>,
                              private val tierPosition: String?,
                              private val positionText: String?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows map one to one onto list entries, with no leading rows.
     */
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as GameRankHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            // A NoPositionException thrown during binding is printed, not rethrown.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameRankHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_game_rank_item, parent, false), list.size, tierPosition, positionText)
    }
}
