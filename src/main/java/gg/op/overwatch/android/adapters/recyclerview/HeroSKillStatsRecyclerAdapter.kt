/*
 * Shows the stats of one skill from a map keyed by stat name. The constructor splits the map into
 * parallel key and value lists. Each HeroSkillStatsHolder gets the whole key list, while binding
 * passes it only the value at its position.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.HeroSkillStatsHolder
import gg.op.overwatch.android.models.stats.HeroDetailStat

/**
 * One cell per stat of a skill, in map order; the map keys are the stat names.
 */
class HeroSKillStatsRecyclerAdapter(
        private val context: Context,
        map: MutableMap<String, HeroDetailStat>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both lists come from the same map, so index i of keyList names index i of list; for example,
     * a map {a=x, b=y} gives keys [a, b] and values [x, y]. A null map gives two empty lists and
     * no cells.
     */
    private val keyList: List<String> = map?.keys?.toList() ?: listOf()
    private val list: List<HeroDetailStat> = map?.values?.toList() ?: listOf()

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_hero_skill_stats_item, parent, false)
                    .let { view ->
                        HeroSkillStatsHolder(view, keyList)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as HeroSkillStatsHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
