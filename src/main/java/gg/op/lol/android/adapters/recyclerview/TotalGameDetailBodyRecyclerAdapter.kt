/*
 * Lists one row per Game, each inflated from the match detail layout and bound by
 * GameDetailBodyHolder. Every holder is given the same maxDamageDealt from the constructor, and a
 * null list gives zero rows.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.GameDetailBodyHolder
import gg.op.lol.android.models.Game

class TotalGameDetailBodyRecyclerAdapter(
    private val context: Context,
    private val list: List<Game>?,
    private val maxDamageDealt: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only makes GameDetailBodyHolder; a
        // NoPositionException from binding is printed and not rethrown.
        try {
            (holder as GameDetailBodyHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameDetailBodyHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_lol_game_match_detail_item,
                parent,
                false
            ), maxDamageDealt
        )
    }
}
