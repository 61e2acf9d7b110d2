/*
 * Lists a player's recent matches on top of AnimationRecyclerView. Each row is a
 * RecentMatchHolder. Binding first fills it with the UserMatch at its position, then asks the base
 * class to run the fall-down animation for that holder and position.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.AnimationRecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.RecentMatchHolder
import gg.op.pubg.android.models.match.UserMatch

/**
 * One row per UserMatch. Each row animates the first time it is bound.
 */
class RecentMatchRecyclerAdapter(
        private val context: Context,
        private val list: ArrayList<UserMatch>
) : AnimationRecyclerView(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_pubg_recent_match_item, parent, false)
                    .let { view ->
                        RecentMatchHolder(view)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as RecentMatchHolder).viewBind(list[position])
            // Runs after viewBind, so the animation plays on a row that already shows its match;
            // if viewBind throws NoPositionException, the animation is skipped as well.
            runAnimation(holder, position, R.anim.item_animation_fall_down)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
