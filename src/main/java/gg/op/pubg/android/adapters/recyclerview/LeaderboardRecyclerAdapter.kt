/*
 * Shows a fixed list of LeaderboardUser entries, one LeaderboardHolder per row built from a single
 * item layout. The list is not nullable, so the row count is simply its size. A
 * NoPositionException during binding is printed and skipped.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.LeaderboardHolder
import gg.op.pubg.android.models.user.LeaderboardUser

class LeaderboardRecyclerAdapter(
        private val list : List<LeaderboardUser>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as LeaderboardHolder).viewBind(list[position])
        }
        catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the parent's own context because this adapter takes no Context.
        return LeaderboardHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_pubg_leaderboard_item, parent, false))
    }
}
