/*
 * Shows banned champions for one team in a RecyclerView, each row bound through ChampionBanHolder.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionBanHolder
import gg.op.lol.android.enums.TeamType
import gg.op.lol.android.models.Champion

class ChampionBanRecyclerAdapter(
        private val context: Context,
        private val list: List<Champion>?,
        private val teamType: TeamType)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException raised while binding is printed and not rethrown.
        try {
            (holder as ChampionBanHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder receives the team type and the list size as it stands when the holder is
        // created; for a null list that size is 0.
        return ChampionBanHolder(
                LayoutInflater.from(context).inflate(R.layout.recycler_lol_ban_champ_item, parent, false),
                teamType, list?.size ?: 0)
    }

}
