/*
 * Lists leaderboard profiles, one LeaderboardHolder per row, and copies the role id held by the
 * adapter into each holder just before it binds its profile.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.LeaderboardHolder
import gg.op.overwatch.android.models.profile.Profile

@Suppress("NAME_SHADOWING")
class LeaderboardRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<Profile>

): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty until setCurrentRoleId is called, and is read again on every bind.
     */
    private var currentRoleId = ""

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_leaderboard_item, parent, false)
                    .let { view ->
                        LeaderboardHolder(view)
                    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        try {
            (holder as LeaderboardHolder).apply {
                // Copied before viewBind so that the holder already has the current role when it
                // binds the profile.
                currentRoleId = this@LeaderboardRecyclerAdapter.currentRoleId
                viewBind(list[position])
            }
        }catch (e: NoPositionException){
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Only stores the value and does not notify, so rows already on screen keep the old role until
     * they are rebound, for instance after the caller notifies a data change.
     */
    fun setCurrentRoleId(roleId: String) {
        currentRoleId = roleId
    }
}
