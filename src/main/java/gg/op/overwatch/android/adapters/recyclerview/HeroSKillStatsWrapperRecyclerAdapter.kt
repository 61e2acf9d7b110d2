/*
 * Shows one row per skill from a map of skill name to HeroSkillStats. The map is copied into a key
 * list and a value list at construction. Every HeroSkillStatsWrapperHolder receives the full key
 * list, while binding gives it only the HeroSkillStats at its position.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.HeroSkillStatsWrapperHolder
import gg.op.overwatch.android.models.stats.HeroSkillStats

/**
 * One row per skill in map order. The skill names are the map keys, handed to every holder so it
 * can title its row by position.
 */
class HeroSKillStatsWrapperRecyclerAdapter(
        private val context: Context,
        map: Map<String, HeroSkillStats>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The lists are taken once, so later changes to the map do not reach the adapter. Both come
     * from one map, which keeps key i paired with value i. A null map yields empty lists and zero
     * rows.
     */
    private val keyList: List<String> = map?.keys?.toList() ?: listOf()
    private val list: List<HeroSkillStats> = map?.values?.toList() ?: listOf()

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_hero_skill_stats_wrapper_item, parent, false)
                    .let { view ->
                        HeroSkillStatsWrapperHolder(view, keyList)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as HeroSkillStatsWrapperHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
