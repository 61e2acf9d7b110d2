/*
 * Shows the compared point stats of one hero skill, one row per map value in the map's iteration
 * order. Every holder receives the whole key list alongside its row's value. A null map yields no
 * rows. A NoPositionException raised while binding is printed rather than crashing the list.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.CompareTotalPointStatsHolder
import gg.op.overwatch.android.models.stats.PointStat

/**
 * One row per compared stat of a skill, in map order. The map keys label the rows by position.
 */
class CompareHeroSKillStatsRecyclerAdapter(
        private val context: Context,
        map: MutableMap<String, PointStat>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys and values are copied in the same iteration order, so keyList[i] pairs with list[i].
     */
    private val keyList: List<String> = map?.keys?.toList() ?: listOf()
    private val list: List<PointStat> = map?.values?.toList() ?: listOf()

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_total_point_stats_item, parent, false)
                    .let { view ->
                        CompareTotalPointStatsHolder(view, keyList)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as CompareTotalPointStatsHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
