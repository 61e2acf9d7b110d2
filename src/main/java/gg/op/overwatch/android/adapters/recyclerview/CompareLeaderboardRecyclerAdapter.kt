/*
 * Shows Profile rows for the compare screen using the leaderboard item layout. RecyclerView calls
 * onCreateViewHolder to inflate a row into a CompareLeaderboardHolder, then onBindViewHolder hands
 * that holder the Profile at the same position. The adapter holds the caller's list by reference,
 * so a caller that changes it must notify the adapter for the count and the bound rows to match.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.CompareLeaderboardHolder
import gg.op.overwatch.android.models.profile.Profile

/**
 * Reuses the leaderboard item layout; a tap on a row returns that player to the compare screen.
 */
class CompareLeaderboardRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<Profile>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_leaderboard_item, parent, false)
                    .let { view ->
                        CompareLeaderboardHolder(view)
                    }

    /**
     * Only NoPositionException is caught and printed; a holder of another type would throw
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as CompareLeaderboardHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
