/*
 * Shows a player's most-played champions, optionally preceded by one header row of position
 * leagues. When positionLeagues is non-null, row 0 is a PositionLeagueWrapperHolder built with
 * those leagues and every later row maps to list[position - 1]; when it is null, rows map straight
 * onto the list.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.PositionLeagueWrapperHolder
import gg.op.lol.android.adapters.recyclerview.holders.SeasonChampionHolder
import gg.op.lol.android.models.League
import gg.op.lol.android.models.MostChampion

class SeasonChampionRecyclerAdapter(
    private val context: Context,
    private val list: List<MostChampion>,
    private val positionLeagues: List<League>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    object Type {
        const val LAYOUT_POSITION_LEAGUE = 0
        const val LAYOUT_BODY = 1
    }

    override fun getItemCount(): Int {
        // A non-null positionLeagues, even an empty one, adds the header row: three champions give
        // four rows.
        return if (positionLeagues == null) list.count() else list.count() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (positionLeagues != null && position == 0) Type.LAYOUT_POSITION_LEAGUE else Type.LAYOUT_BODY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Shifts the adapter position past the header, e.g. position 2 reads list[1]; position
            // 0 becomes -1 but only reaches the header branch, which never indexes the list.
            var pos = position

            // The position league header takes the first row
            if (positionLeagues != null) {
                pos--
            }

            // The header binds null because its holder already received positionLeagues at
            // creation.
            when (holder) {
                is PositionLeagueWrapperHolder -> holder.viewBind(null)
                is SeasonChampionHolder ->holder.viewBind(list[pos])
            }

        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than the header id falls through to a champion row.
        return when (viewType) {
            Type.LAYOUT_POSITION_LEAGUE -> PositionLeagueWrapperHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_lol_season_tier_wrapper_item,
                    parent,
                    false
                ),
                positionLeagues
            )

            else -> SeasonChampionHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_lol_season_champion_item,
                    parent,
                    false
                )
            )
        }
    }
}
