/*
 * Turns the live-game row models into list views. Each row kind has its own layout resource id,
 * which doubles as the view type. `onCreateViewHolder` inflates that layout through data binding,
 * and `onBindViewHolder` casts the generic binding back to the kind's binding class. A click on a
 * player row goes to the `onEvent` callback with that player's data.
 */
package livegamelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.LiveGameContentItemBinding
import bindings.LiveGameNoResultItemBinding
import bindings.LiveGameTotalItemBinding
import gg.op.lol.android.R
import gg.op.lol.pro.ui.livegame.OnLiveGameEvent

/**
 * The live-games view model builds a Total row followed by one Content row per player, or a single
 * NoResult row when no player is in a game.
 */
sealed class LiveGameItem {
    data class Total(val count: Int) : LiveGameItem()
    data class Content(val data: LiveGameData) : LiveGameItem()
    object NoResult : LiveGameItem()
}

/** A pro player in game: the player's nickname and team, and the games the player's accounts are in. */
data class LiveGameData(val nickname: String?, val teamName: String?, val activeGames: List<ActiveGame>)

data class ActiveGame(val gameId: String?, val queueName: String?, val participants: List<ActiveGameParticipant>)

data class ActiveGameParticipant(val summonerName: String?, val championId: Int?)

/** The rows of the live games; a click on a player is handed to [onEvent] with the player. */
class LiveGameAdapter(private val onEvent: (OnLiveGameEvent, LiveGameData?) -> Unit) :
    ListAdapter<LiveGameItem, LiveGameAdapter.Holder>(object : DiffUtil.ItemCallback<LiveGameItem>() {
        /**
         * Identity is judged by full equality, so a row whose data changed counts as a new item:
         * it is removed and reinserted rather than rebound in place.
         */
        override fun areItemsTheSame(oldItem: LiveGameItem, newItem: LiveGameItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: LiveGameItem, newItem: LiveGameItem) = oldItem == newItem
    }) {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    // Returning the layout id lets `onCreateViewHolder` inflate the view type directly with no
    // separate mapping.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is LiveGameItem.Total -> R.layout.live_game_total_item
        is LiveGameItem.Content -> R.layout.live_game_content_item
        /**
         * NoResult is an object, so it is matched by equality rather than with `is`.
         */
        LiveGameItem.NoResult -> R.layout.live_game_no_result_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The row's own context is used for the count string and its format argument.
        val context = holder.itemView.context
        when (val item = getItem(position)) {
            is LiveGameItem.Total -> (holder.binding as LiveGameTotalItemBinding).tvTitle.text = context.getString(R.string.pro_live_game_count, item.count)
            is LiveGameItem.Content -> with(holder.binding as LiveGameContentItemBinding) {
                tvName.text = item.data.nickname
                tvTeam.text = item.data.teamName
                // Only the first game's queue is shown, and a player with no games gets null text.
                tvQueue.text = item.data.activeGames.firstOrNull()?.queueName
                // A recycled holder gets a new listener on each bind, so a click reports this
                // row's data and not an earlier one's.
                root.setOnClickListener { onEvent(OnLiveGameEvent.OnClick, item.data) }
            }
            LiveGameItem.NoResult -> (holder.binding as LiveGameNoResultItemBinding).tvTitle.setText(R.string.pro_live_game_no_result)
        }
    }
}
