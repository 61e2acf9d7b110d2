/*
 * Binds the summary header for one team in a match ranking list. viewBind shows the team grade,
 * its summed kills and damage, and an average distance computed over every team in the list passed
 * to the constructor. Tapping the info icon opens a modal tooltip that explains the team score.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.pubg.android.models.match.MatchParticipant
import gg.op.pubg.android.models.match.MatchTeam
import gg.op.pubg.android.utils.PubgUtils

class MatchTotalRankHeaderHolder(itemView: View, private val list: List<MatchTeam>?) :
    BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is MatchTeam) {
            containerView.findViewById<ImageView>(R.id.imgTeamGrade).setImageResource(PubgUtils.getTierGradeDrawable(data.stats?.grade))

            // Sums cover only this team's participants, and missing stats count as 0.
            containerView.findViewById<TextView>(R.id.txtTotalKill).text = "%d".format(data.participants?.sumBy { it.stats?.combat?.kda?.kills ?: 0 })
            containerView.findViewById<TextView>(R.id.txtTotalDamage).text = "%.0f".format(data.participants?.sumByDouble { it.stats?.combat?.damage?.damage_dealt ?: 0.0 })
            // Average comes from all teams in list rather than just this one; a null result shows
            // "0.00km".
            containerView.findViewById<TextView>(R.id.txtAvgDistance).text = "%,.2fkm".format(getTotalDistAvg() ?: 0.0)

            containerView.findViewById<ImageView>(R.id.imgTeamTooltip).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgTeamTooltip -> {
                val builder = SimpleTooltip.Builder(itemView.context)
                builder.anchorView(v)
                builder.text(itemView.context.getString(R.string.msg_info_team_op_score))
                builder.textColor(Color.WHITE)
                builder.backgroundColor(Color.BLACK)
                builder.maxWidth(itemView.context.resources.getDimensionPixelSize(R.dimen.dp_200).toFloat())
                builder.arrowColor(Color.BLACK)
                builder.arrowWidth(20f)
                builder.arrowHeight(15f)
                builder.animated(false)
                // Modal and not animated.
                builder.modal(true)
                builder.build().show()
            }
        }
    }

    /**
     * Adds ride and walk distance for every participant of every team, divides by the participant
     * count and then by 1000 to turn meters into kilometers. For example, three players with 1000,
     * 2000 and 3000 m give 6000 / 3 / 1000 = 2.0. A null or empty list returns null.
     */
    private fun getTotalDistAvg(): Double? {
        return if (list.isNullOrEmpty()) null
        else {
            val size = list.sumBy { it.participants?.size ?: 0 }
            val distances = mutableListOf<MatchParticipant>()

            for (team in list) {
                team.participants?.run {
                    distances.addAll(this)
                }
            }

            val distance = distances.sumByDouble {
                (it.stats?.combat?.distance_traveled?.ride_distance ?: 0.0) +
                        (it.stats?.combat?.distance_traveled?.walk_distance ?: 0.0)
            }

            distance / size.toDouble() / 1000.0
        }
    }
}
