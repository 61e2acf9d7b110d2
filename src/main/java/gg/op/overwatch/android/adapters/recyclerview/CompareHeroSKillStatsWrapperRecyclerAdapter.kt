/*
 * Shows one row per compared skill, taking the map's CompareStats values in iteration order and
 * handing each CompareHeroSkillStatsWrapperHolder the full key list. No map means no rows. A
 * NoPositionException thrown while binding is printed and swallowed, so the remaining rows still
 * bind.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.CompareHeroSkillStatsWrapperHolder
import gg.op.overwatch.android.models.stats.CompareStats

/**
 * One row per compared skill in map order; the map keys are the skill names, titled by position.
 */
class CompareHeroSKillStatsWrapperRecyclerAdapter(
        private val context: Context,
        map: Map<String, CompareStats>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val keyList: List<String> = map?.keys?.toList() ?: listOf()
    private val list: List<CompareStats> = map?.values?.toList() ?: listOf()

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_compare_hero_skill_stats_wrapper_item, parent, false)
                    .let { view ->
                        CompareHeroSkillStatsWrapperHolder(view, keyList)
                    }

    /**
     * The cast holds since onCreateViewHolder builds only this holder type, and list shares its
     * order with keyList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as CompareHeroSkillStatsWrapperHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
