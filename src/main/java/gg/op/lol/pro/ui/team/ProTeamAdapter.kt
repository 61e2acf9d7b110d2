/*
 * Displays the pro-team rows in one flat list. Each row kind maps to its own layout id, which
 * serves as the view type. Holders are inflated with data binding and bound by casting to the
 * matching binding class. Only member rows respond to clicks, reporting the member together with
 * its team.
 */
package proteamlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ProTeamContentItemBinding
import bindings.ProTeamMemberItemBinding
import bindings.ProTeamTotalItemBinding
import gg.op.lol.android.R
import gg.op.lol.data.summoner.model.pro.team.ProTeam
import gg.op.lol.data.summoner.model.pro.team.ProTeamMember
import gg.op.lol.pro.ui.team.OnProTeamEvent

/**
 * The flat list holds a Total row, then each Team row followed by that team's Member rows. A
 * Member row keeps its team so a click can report both.
 */
sealed class ProTeamItem {
    data class Total(val count: Int) : ProTeamItem()
    data class Team(val team: ProTeam) : ProTeamItem()
    data class Member(val member: ProTeamMember, val team: ProTeam) : ProTeamItem()
}

/** The rows of the pro teams; a click on a member is handed to [onEvent] with the member and the team. */
class ProTeamAdapter(private val onEvent: (OnProTeamEvent, Pair<ProTeamMember, ProTeam>?) -> Unit) :
    ListAdapter<ProTeamItem, ProTeamAdapter.Holder>(object : DiffUtil.ItemCallback<ProTeamItem>() {
        /**
         * Equality decides identity, so any changed row is treated as removed and inserted.
         */
        override fun areItemsTheSame(oldItem: ProTeamItem, newItem: ProTeamItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ProTeamItem, newItem: ProTeamItem) = oldItem == newItem
    }) {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    // The layout id is the view type, so each of the three kinds inflates its own layout.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ProTeamItem.Total -> R.layout.pro_team_total_item
        is ProTeamItem.Team -> R.layout.pro_team_content_item
        is ProTeamItem.Member -> R.layout.pro_team_member_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val item = getItem(position)) {
            is ProTeamItem.Total -> (holder.binding as ProTeamTotalItemBinding).tvTitle.text =
                holder.itemView.context.getString(R.string.pro_team_count, item.count)
            is ProTeamItem.Team -> (holder.binding as ProTeamContentItemBinding).tvName.text = item.team.name
            is ProTeamItem.Member -> with(holder.binding as ProTeamMemberItemBinding) {
                tvNickname.text = item.member.nickname
                tvPosition.text = item.member.position
                // The pair is never null here, even though the callback's type allows it.
                root.setOnClickListener { onEvent(OnProTeamEvent.OnClick, item.member to item.team) }
            }
        }
    }
}
