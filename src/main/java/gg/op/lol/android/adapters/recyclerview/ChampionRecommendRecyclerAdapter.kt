/*
 * Shows RecommendChamp entries in a RecyclerView, one row per entry, each bound through
 * ChampionRecommendHolder with a fixed item layout.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionRecommendHolder
import gg.op.lol.android.models.playstyle.RecommendChamp

/**
 * ChampionRecommendHolder 어댑터
 * @property context Context
 * @property list List<RecommendChamp>?
 */
class ChampionRecommendRecyclerAdapter (
        private val context: Context,
        private val list: List<RecommendChamp>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives zero rows, so nothing is shown when there are no recommendations.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException raised while binding is printed and not rethrown.
        try {
            (holder as ChampionRecommendHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored here.
        return ChampionRecommendHolder(
                LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_recommend_item, parent, false)
        )
    }
}
