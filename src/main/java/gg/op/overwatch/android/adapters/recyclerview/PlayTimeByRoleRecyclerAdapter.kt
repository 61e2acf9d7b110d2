/*
 * Shows play time per role, with one PlayTimeByRoleHolder per entry. The nullable list and the
 * nullable competitive flag are fixed at construction, and the flag is handed to every holder when
 * it is created, not when it is bound.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.PlayTimeByRoleHolder
import gg.op.overwatch.android.models.hero.PlayTimeByRole

@Suppress("NAME_SHADOWING")
class PlayTimeByRoleRecyclerAdapter(
        private val context : Context,
        private val list: List<PlayTimeByRole>?,
        private val isCompetitive: Boolean?

): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_play_time_by_role_item, parent, false)
                    .let { view ->
                        PlayTimeByRoleHolder(view, isCompetitive)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException is printed and not rethrown, so binding continues for the other
        // rows; other exceptions still propagate.
        try {
            (holder as PlayTimeByRoleHolder).viewBind(list?.get(position))
        }catch (e: NoPositionException){
            e.printStackTrace()
        }
    }

    /**
     * A null list counts as zero rows, so no row is ever bound while the list is null.
     */
    override fun getItemCount(): Int = list?.size ?: 0

}
