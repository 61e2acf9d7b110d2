/*
 * Lists recent matches with an ad row first: position 0 always holds a MatchAdsHolder, and every
 * later position binds the list entry at position minus one in a RecentMatchHolder, which also
 * receives this adapter. The competitive and hidden flags live here; setAdditionalData changes
 * both and redraws everything, and isHidden collapses the list to the ad row alone.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.AnimationRecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.common.adapters.recyclerview.holders.MatchAdsHolder
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.RecentMatchHolder
import gg.op.overwatch.android.models.hero.TopHero

class RecentMatchRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<TopHero>
) : AnimationRecyclerView(context) {

    object Type {
        const val LAYOUT_AD = 0
        const val LAYOUT_BODY = 1
    }


    /**
     * Number of rows ahead of the first match, which is the ad row.
     */
    private val headerViewCount: Int = 1
    private var isCompetitive: Boolean = false
    private var isHidden: Boolean = false

    /**
     * Refreshes every row after setting the flags, since getItemCount depends on isHidden.
     */
    fun setAdditionalData(
            isCompetitive: Boolean,
            isHidden: Boolean
    ){
        this.isCompetitive = isCompetitive
        this.isHidden = isHidden
        notifyDataSetChanged()
    }

    /**
     * Stores the flag without notifying, so visible rows change only when they are next rebound.
     */
    fun setCompetitive(value: Boolean) {
        this.isCompetitive = value
    }

    fun isCompetitive(): Boolean = this.isCompetitive

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewHolder =
            when(viewType){

                // The literal 0 is Type.LAYOUT_AD; any other type gets a match row.
                0 -> LayoutInflater.from(context)
                        .inflate(R.layout.layout_admob_native_ads_container, parent, false)
                        .let { view ->
                            MatchAdsHolder(view)
                        }

                else -> LayoutInflater.from(context)
                        .inflate(R.layout.recycler_overwatch_recent_match_item, parent, false)
                        .let { view ->
                            RecentMatchHolder(view, this)
                        }
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        try {
            when(holder) {

                is MatchAdsHolder -> holder.viewBind(R.string.google_admob_matches_native_ads_overwatch)

                is RecentMatchHolder -> {
                    // Position 1 binds list[0]; only match rows are animated, and only after they
                    // are bound.
                    holder.viewBind(list[position.minus(headerViewCount)])
                    runAnimation(holder, position, R.anim.item_animation_fall_down)
                }
            }
        }catch (e: NoPositionException){
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        // when hidden, only the ad row is shown
        return when {
            isHidden -> 1
            // An empty list that is not hidden leaves out the ad row as well; otherwise, for
            // example, three matches give four rows.
            list.isEmpty() -> 0
            else -> list.size.plus(headerViewCount)
        }
    }

    override fun getItemViewType(position: Int): Int = when(position) {
        0 -> Type.LAYOUT_AD
        else -> Type.LAYOUT_BODY
    }
}
