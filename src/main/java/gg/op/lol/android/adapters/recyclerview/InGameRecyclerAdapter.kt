/*
 * setInGameData stores the game and rebuilds list from the team 100 and team 200 participants, and
 * records which team holds the participant marked isMe. Positions count the header, so row p binds
 * list[p - 1]. Before any data the adapter shows nothing. Item holders receive this adapter,
 * myTeamId and the hasPosition flag when they are created.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.InGameFooterHolder
import gg.op.lol.android.adapters.recyclerview.holders.InGameHeaderHolder
import gg.op.lol.android.adapters.recyclerview.holders.InGameHolder
import gg.op.lol.android.models.InGame
import gg.op.lol.android.models.InGameWrapper

/**
 * Row 0 is the game header, then one row per blue/red participant pair, then the bans footer.
 */
class InGameRecyclerAdapter(
    private val context: Context,
    private val callback: IAdapterCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_FOOTER = 2
    }

    private var inGame: InGame? = null
    private val list: MutableList<InGameWrapper> = mutableListOf()
    private var myTeamId: Int? = null

    // Pairs the participants of team 100 (blue) and 200 (red) by their order in each team.
    fun setInGameData(data: InGame) {
        inGame = data
        // A missing team or null participants gives an empty list. For example, 5 blue and 4 red
        // players make 5 rows, and the last row has a null red side.
        val blueTeam = data.teams?.firstOrNull { it.teamId == 100 }?.participants ?: listOf()
        val redTeam = data.teams?.firstOrNull { it.teamId == 200 }?.participants ?: listOf()
        // Null when nobody is marked as the user; the first team with such a participant wins.
        myTeamId = data.teams?.firstOrNull { team ->
            team.participants?.any { it.summoner?.isMe == true } == true
        }?.teamId

        list.clear()
        for (i in 0 until maxOf(blueTeam.size, redTeam.size)) {
            list.add(InGameWrapper(blueTeam.getOrNull(i), redTeam.getOrNull(i), false))
        }
        notifyDataSetChanged()
    }

    // Opens or closes the rune panel of the row at position; an opened row is scrolled to the top.
    fun setRuneStatus(position: Int) {
        // The position counts the header, hence the -1. Header and footer positions map to -1 and
        // list.size, where getOrNull returns null, so they do nothing.
        val item = list.getOrNull(position - 1) ?: return
        // != true treats null as closed, so a null state becomes open.
        item.isShowRune = item.isShowRune != true
        notifyItemChanged(position)
        if (item.isShowRune == true) {
            // The callback gets the adapter position and an empty string, and only opening a panel
            // triggers it.
            callback?.callback(position, "")
        }
    }

    override fun getItemCount(): Int {
        // With data but no participants this is 2: header and footer only.
        return if (inGame == null) 0 else list.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            // Checked after 0, and itemCount is 0 or at least 2, so the footer never takes the
            // header's position.
            itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder) {
                is InGameHeaderHolder -> holder.viewBind(inGame)
                is InGameFooterHolder -> holder.viewBind(inGame)
                is InGameHolder -> holder.viewBind(list[position - 1])
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    /**
     * myTeamId and hasPosition are captured at creation, so a holder recycled after a later
     * setInGameData keeps the values it was built with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_HEADER -> InGameHeaderHolder(inflater.inflate(R.layout.recycler_lol_in_game_header_item, parent, false))
            TYPE_FOOTER -> InGameFooterHolder(inflater.inflate(R.layout.recycler_lol_in_game_footer_item, parent, false))
            else -> InGameHolder(
                inflater.inflate(R.layout.recycler_lol_in_game_item, parent, false),
                this, myTeamId, inGame?.hasPosition == true
            )
        }
    }
}
