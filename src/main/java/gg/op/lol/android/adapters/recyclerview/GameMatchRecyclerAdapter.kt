/*
 * Shows a match history on AnimationRecyclerView as a summary row, an ad row, then one row per
 * game. The summary arrives later through addSummary, which stores it and refreshes only row 0.
 * Game rows are bound from the list, offset past the two leading rows. Each game row is then
 * animated with a fall-down animation through runAnimation.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.AnimationRecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.common.adapters.recyclerview.holders.MatchAdsHolder
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.GameMatchHolder
import gg.op.lol.android.adapters.recyclerview.holders.Recent20GameSummaryHolder
import gg.op.lol.android.models.Game
import gg.op.lol.android.models.StatsSummary

class GameMatchRecyclerAdapter(private val context: Context,
                               private val list: List<Game>): AnimationRecyclerView(context) {

    /**
     * This is null until addSummary is called, and the summary holder is bound with whatever value
     * is current.
     */
    private var summary: StatsSummary? = null
    private val headerViewCount = 2

    fun addSummary(summary: StatsSummary?) {
        this.summary = summary
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int {
        // An empty game list also hides the summary and ad rows, giving zero rows; 3 games give 5.
        return if (list.isEmpty()) 0
        else list.size + headerViewCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder) {
                is Recent20GameSummaryHolder -> holder.viewBind(summary)
                is MatchAdsHolder -> holder.viewBind(R.string.google_admob_matches_native_ads_lol)
                is GameMatchHolder -> {
                    // Position 2 maps to list[0], because two rows come before the games.
                    holder.viewBind(list[position - headerViewCount])
                    runAnimation(holder, position, R.anim.item_animation_fall_down)
                }
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when(viewType) {
            Type.LAYOUT_HEADER -> Recent20GameSummaryHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_recent_20_game_summary_item, parent, false))
            Type.LAYOUT_AD -> MatchAdsHolder(LayoutInflater.from(context).inflate(R.layout.layout_admob_native_ads_container, parent, false))
            else -> GameMatchHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_game_match_item, parent, false))
        }
    }

    /**
     * Positions 0 and 1 are fixed. The ad holder at position 1 is bound with a string resource
     * instead of model data.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> Type.LAYOUT_HEADER
            1 -> Type.LAYOUT_AD
            else -> Type.LAYOUT_BODY
        }
    }

    object Type {
        const val LAYOUT_HEADER = 0
        const val LAYOUT_AD = 1
        const val LAYOUT_BODY = 2
    }
}
