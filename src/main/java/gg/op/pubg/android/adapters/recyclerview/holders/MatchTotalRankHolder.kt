/*
 * Binds one team's result in a match to a list row: rank, summed kills and damage, average
 * distance, grade, and a nested list of member nicknames. viewBind reads a MatchTeam, fills the
 * views and stores the nicknames in a field that onClick reads later, so a click acts on the team
 * last bound to this holder. The row is styled differently when the team's _id equals the id given
 * to the constructor. A click opens the matches screen for a one-member team, or a member dialog
 * for larger teams.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.adapters.recyclerview.ParticipantUserRecyclerAdapter
import gg.op.pubg.android.dialogs.TeamPlayerDialog
import gg.op.pubg.android.models.match.MatchTeam
import gg.op.pubg.android.utils.PubgUtils

class MatchTotalRankHolder(itemView: View, id: String?) : BaseViewHolder(itemView) {

    override val containerView: View? get() = itemView

    /**
     * Compared with each bound team's _id to choose the highlighted styling; a null here also
     * matches a team whose _id is null.
     */
    private val _id: String? = id
    /**
     * Refilled on every bind and read only by onClick, separately from the copy handed to the
     * nested adapter.
     */
    private var nicknames: MutableList<String?> = mutableListOf()

    override fun viewBind(item: Any?) {
        super.viewBind(item)

        // Read before binding so the even/odd row shading uses the position at bind time.
        val pos = adapterPosition
        (item as? MatchTeam)?.apply {
            val stats = this.stats
            val participants = this.participants

            // Holders are recycled, so without clearing, names from an earlier team would pile up
            // and change what a click does.
            this@MatchTotalRankHolder.nicknames.clear()

            // Distance below is the members' ride plus walk total, averaged per member and shown
            // in km: two members with 3000 and 1000 give 4000 / 2 / 1000 = 2.00km; null
            // participants give 0.00km.
            val userNicknames = mutableListOf<String?>()
            participants?.forEach {
                this@MatchTotalRankHolder.nicknames.add(it.user?.nickname)
                userNicknames.add(it.user?.nickname)
            }

            // rank
            containerView!!.findViewById<TextView>(R.id.txtRank).text = if (stats != null && stats.rank != null) "${stats.rank}" else null

            // kills
            containerView!!.findViewById<TextView>(R.id.txtKill).text = participants?.sumBy { it.stats?.combat?.kda?.kills ?: 0 }?.toString()

            // damage
            containerView!!.findViewById<TextView>(R.id.txtDamage).text = String.format("%,.0f", participants?.sumByDouble { it.stats?.combat?.damage?.damage_dealt ?: 0.0 })

            // distance traveled
            containerView!!.findViewById<TextView>(R.id.txtDistance).text = String.format("%,.2fkm", (participants?.sumByDouble { (it.stats?.combat?.distance_traveled?.ride_distance ?: 0.0) + (it.stats?.combat?.distance_traveled?.walk_distance ?: 0.0) } ?: 0.0) / (participants?.size ?: 1).toDouble() / 1000)

            // score
            containerView!!.findViewById<TextView>(R.id.txtScore).text = stats?.grade

            // A fresh layout manager and adapter are set on each bind so the nested list shows
            // only this team.
            itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = ParticipantUserRecyclerAdapter(itemView.context, userNicknames)

            // color
            itemView.findViewById<TextView>(R.id.txtScore).setTextColor(ContextCompat.getColor(itemView.context, PubgUtils.getTierGradeColor(stats?.grade)))

            if (this@MatchTotalRankHolder._id == this._id) {
                if (stats?.rank != null && stats.rank == 1) {
                    itemView.findViewById<TextView>(R.id.txtRank).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Main500))
                } else {
                    // A null rank counts as 0 and takes the top-ten colour; rank 7 gets TopTen500
                    // and rank 11 gets Gray400.
                    if ((stats?.rank ?: 0) <= 10)
                        itemView.findViewById<TextView>(R.id.txtRank).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.TopTen500))
                    else
                        itemView.findViewById<TextView>(R.id.txtRank).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Gray400))
                }
                itemView.findViewById<TextView>(R.id.txtRank).setTextColor(ContextCompat.getColor(itemView.context, R.color.White))
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Gray200))
            } else {
                if (stats?.rank != null && stats.rank == 1) {
                    itemView.findViewById<TextView>(R.id.txtRank).setTextColor(ContextCompat.getColor(itemView.context, R.color.Main500))
                } else {
                    if ((stats?.rank ?: 0) <= 10)
                        itemView.findViewById<TextView>(R.id.txtRank).setTextColor(ContextCompat.getColor(itemView.context, R.color.TopTen500))
                    else
                        itemView.findViewById<TextView>(R.id.txtRank).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray400))
                }
                // Reset because a recycled holder may still carry the own-team background from an
                // earlier bind.
                itemView.findViewById<TextView>(R.id.txtRank).setBackgroundColor(Color.TRANSPARENT)
                itemView.setBackgroundResource(R.drawable.selector_recyclerview_item_bg)
                // Even positions are selected and odd ones are not, so the selector background
                // alternates row by row.
                itemView.isSelected = pos == 0 || pos % 2 == 0
            }
            itemView.setOnClickListener(this@MatchTotalRankHolder)
        }
    }

    override fun onClick(v: View?) {
        try {
            // A NoPositionException from anything in this block is printed, and the remaining
            // steps are skipped.
            super.onClick(v)

            // A null nickname is sent as an empty string; a team with no members does nothing on
            // click.
            if (this.nicknames.size == 1) {
                MatchesActivity.openActivity(itemView.context, this.nicknames[0] ?: "", "player")
            } else if (this.nicknames.size > 1) {
                TeamPlayerDialog(itemView.context, this@MatchTotalRankHolder.nicknames).show()
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }
}
