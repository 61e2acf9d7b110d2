/*
 * Shows one cell per HeroDetailStat of a hero. Each cell is a HeroSkillHolder on the hero skill
 * item layout. Binding hands it the stat at its position, and the list size sets the number of
 * cells.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.HeroSkillHolder
import gg.op.overwatch.android.models.stats.HeroDetailStat

/**
 * One cell per hero-specific stat, in list order.
 */
class HeroSKillRecyclerAdapter(
        private val context: Context,
        private val list: List<HeroDetailStat>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_hero_skill_item, parent, false)
                    .let { view ->
                        HeroSkillHolder(view)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NoPositionException from viewBind is printed and swallowed; anything else, such as a
        // ClassCastException from a holder of another type, propagates.
        try {
            (holder as HeroSkillHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
