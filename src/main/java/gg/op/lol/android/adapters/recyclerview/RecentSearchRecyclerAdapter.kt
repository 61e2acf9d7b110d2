/*
 * Shows recently searched summoners, one RecentSearchHolder row per Summoner in the given list.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.RecentSearchHolder
import gg.op.lol.android.models.Summoner

class RecentSearchRecyclerAdapter(
    private val context: Context,
    private val list: List<Summoner>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is non-null, so the count is its size with no fallback; the adapter itself only
     * reads it.
     */
    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds the Summoner at this position; only NoPositionException is caught and printed.
        try {
            (holder as RecentSearchHolder).viewBind(list[position])

        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates with the constructor context and attachToRoot false, leaving attachment to
        // RecyclerView.
        return RecentSearchHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_lol_recent_search_item,
                parent,
                false
            )
        )
    }
}
