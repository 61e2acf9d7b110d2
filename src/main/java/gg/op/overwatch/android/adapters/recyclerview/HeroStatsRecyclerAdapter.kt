/*
 * Shows a list of hero stats in a RecyclerView with a single row layout: each row is inflated into
 * a HeroStatsHolder and bound to the list entry at its own adapter position, and the row count is
 * the list size.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.HeroStatsHolder
import gg.op.overwatch.android.models.stats.HeroStats

@Suppress("NAME_SHADOWING")
class HeroStatsRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<HeroStats>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflates without attaching to the parent, because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_hero_stats_item, parent, false)
                    .let { view ->
                        HeroStatsHolder(view)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException from the holder is only printed, not rethrown, so binding carries
        // on for the other rows; any other exception is not caught here.
        try {
            (holder as HeroStatsHolder).viewBind(list[position])
        }catch (e: NoPositionException){
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
