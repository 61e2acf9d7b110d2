/*
 * Shows a list of PointStat rows in a RecyclerView: onCreateViewHolder inflates the total point
 * stats item layout into a TotalPointStatsHolder, and onBindViewHolder hands the item at that
 * position to the holder's viewBind.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.TotalPointStatsHolder
import gg.op.overwatch.android.models.stats.PointStat

class TotalPointStatsRecyclerAdapter(
    private val context: Context,
    private val list: List<PointStat>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException thrown while binding is printed and swallowed rather than passed
        // on to the RecyclerView; other exceptions, such as a failed cast, still propagate.
        try{
            (holder as TotalPointStatsHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TotalPointStatsHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_overwatch_total_point_stats_item,
                parent,
                false
            )
        )
}
