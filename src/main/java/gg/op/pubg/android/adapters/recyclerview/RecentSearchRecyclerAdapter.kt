/*
 * Lists recent search entries as RecentSearchHolder rows, each bound with the Favorite at its
 * position. The MutableList is shared with the caller, and its size is read on every getItemCount
 * call.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.RecentSearchHolder
import gg.op.pubg.android.models.user.Favorite

/**
 * One row per searched Favorite. The caller changes the list in place and notifies the adapter.
 */
class RecentSearchRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<Favorite>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_pubg_recent_search_item, parent, false)
                    .let { view ->
                        RecentSearchHolder(view)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException from the holder is printed and not rethrown, so the rest of the
        // list still binds.
        try {
            (holder as RecentSearchHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
