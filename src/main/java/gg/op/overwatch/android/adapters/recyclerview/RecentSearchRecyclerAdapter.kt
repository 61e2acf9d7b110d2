/*
 * Shows recently searched profiles, with one RecentSearchHolder per entry of a read-only list
 * fixed at construction, each bound by matching its adapter position to a list index.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.RecentSearchHolder
import gg.op.overwatch.android.models.profile.ProfileBase

@Suppress("NAME_SHADOWING")
class RecentSearchRecyclerAdapter(
        private val context: Context,
        private val list: List<ProfileBase>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_recent_search_item, parent, false)
                    .let { view ->
                        RecentSearchHolder(view)
                    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // A NoPositionException from the holder is printed and swallowed so the remaining rows
        // keep binding; other exceptions are not caught.
        try {
            (holder as RecentSearchHolder).viewBind(list[position])
        }catch (e: NoPositionException){
            e.printStackTrace()
        }
    }

    /**
     * Follows the list's current size, so an empty list binds no rows.
     */
    override fun getItemCount(): Int = list.size

}
