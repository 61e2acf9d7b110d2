/*
 * Binds one team member's row in a per-team stats table, where the stat type picked at
 * construction decides which two values are shown and the whole team list is scanned to find the
 * top value for each column. The nickname is saved when the row is bound and read back when it is
 * tapped. The top value in a column is drawn in red and the others in gray. A divider is hidden
 * only on the list's last row.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.DateUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.enums.StatType
import gg.op.pubg.android.models.match.MatchParticipant
import gg.op.pubg.android.utils.PubgUtils

/**
 * The list is the whole team and is used only for top-value comparisons and the last-row check.
 * The type chooses the bound columns.
 */
class TeamStatsValuesHolder(itemView: View, private val list: List<MatchParticipant>?, private val type: StatType) : BaseViewHolder(itemView) {

    /**
     * Set on each bind so that a recycled row opens the player it currently shows.
     */
    private var nickname : String? = null
    override val containerView: View?
        get() = itemView

    private fun setMaxColor(isMax : Boolean, view: TextView){
        if(isMax){
            view.setTextColor(ContextCompat.getColor(itemView.context, R.color.Red500))
        }else{
            view.setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
        }
    }

    /**
     * If super.onClick throws NoPositionException, the trace is printed and no activity opens. A
     * null nickname is passed as an empty string.
     */
    override fun onClick(v: View?) {
        try {
            super.onClick(v)
            MatchesActivity.openActivity(itemView.context, nickname?:"", "player")
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }

    }


    override fun viewBind(item: Any?) {
        super.viewBind(item)
        // Captured before binding to decide the divider at the end.
        val position = adapterPosition
        if (item is MatchParticipant) {
            nickname = item.user?.nickname
            val txtNickname = containerView!!.findViewById<TextView>(R.id.txtNickname)
            val txtValue1 = containerView!!.findViewById<TextView>(R.id.txtValue1)
            val txtValue2 = containerView!!.findViewById<TextView>(R.id.txtValue2)
            val progressBar = containerView!!.findViewById<ProgressBar>(R.id.progress)
            val combat = item.stats?.combat

            // Hidden first so a recycled row keeps no old bar. Only the KILL branch shows it
            // again.
            progressBar.visibility = View.GONE

            txtNickname.text = PubgUtils.setPlayerName(item.user?.nickname)

            when(type){
                StatType.KILL -> {
                    // Members with missing stats count as zero. A null or empty list makes the top
                    // value 0.
                    val maxKills = list?.maxByOrNull { it.stats?.combat?.kda?.kills ?: 0 }?.stats?.combat?.kda?.kills ?: 0
                    val maxDamage = list?.maxByOrNull { it.stats?.combat?.damage?.damage_dealt ?: 0.0 }?.stats?.combat?.damage?.damage_dealt ?: 0.0

                    txtValue1.text = String.format("%d", combat?.kda?.kills ?: 0)
                    txtValue2.text = String.format("%,.0f", (combat?.damage?.damage_dealt ?: 0.0))

                    // Ties highlight every tied member. Missing combat stats give null, which
                    // never equals the Int top value.
                    val killIsMax = combat?.kda?.kills == maxKills
                    setMaxColor(killIsMax, txtValue1)
                    val damageIsMax = maxDamage == combat?.damage?.damage_dealt
                    setMaxColor(damageIsMax, txtValue2)

                    txtValue2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    txtValue2.setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))

                    // The guard avoids dividing by zero. Example: 150 damage against a top of 300
                    // gives a progress of 50.
                    if(maxDamage > 0){
                        progressBar.visibility = View.VISIBLE
                        progressBar.progress = (((combat?.damage?.damage_dealt ?: 0.0)/maxDamage) * 100).toInt()
                    }
                }
                StatType.ASSIST -> {
                    val maxAssists = list?.maxByOrNull { it.stats?.combat?.kda?.assists ?: 0 }?.stats?.combat?.kda?.assists ?: 0
                    val maxKnockDowns = list?.maxByOrNull { it.stats?.combat?.dbno?.knock_downs ?: 0 }?.stats?.combat?.dbno?.knock_downs ?: 0

                    txtValue1.text = String.format("%d", combat?.kda?.assists ?: 0)
                    // The comma flag adds thousands separators, for example 1234 becomes "1,234".
                    txtValue2.text = String.format("%,d", combat?.dbno?.knock_downs ?: 0)

                    val assistIsMax = combat?.kda?.assists == maxAssists
                    setMaxColor(assistIsMax, txtValue1)
                    val knockdownIsMax = combat?.dbno?.knock_downs == maxKnockDowns
                    setMaxColor(knockdownIsMax, txtValue2)
                }
                StatType.MOVING -> {
                    val rideDistance = combat?.distance_traveled?.ride_distance ?: 0.0
                    val walkDistance = combat?.distance_traveled?.walk_distance ?: 0.0
                    val totalDistance = rideDistance + walkDistance

                    // The largest walk and the largest ride can belong to different participants,
                    // so the top total is taken over each participant's own walk plus ride.
                    val maxTotalDistance = list?.maxOfOrNull { (it.stats?.combat?.distance_traveled?.ride_distance ?: 0.0) + (it.stats?.combat?.distance_traveled?.walk_distance ?: 0.0) } ?: 0.0

                    // Missing times count as 0.0, and that 0.0 is also the result for a null or
                    // empty list.
                    val maxSurvivedTime = list?.maxByOrNull { it.stats?.combat?.time_survived ?: 0.0 }?.stats?.combat?.time_survived ?: 0.0

                    // The sum is divided by 1000 before the km suffix, so 2500 becomes "2.50km".
                    txtValue1.text = String.format("%,.2fkm", totalDistance / 1000)
                    // The fractional part is dropped by toLong before DateUtils formats it as
                    // minutes and seconds.
                    txtValue2.text = DateUtils.getDateTimeString("mm:ss", (combat?.time_survived ?: 0.0).toLong())

                    // Exact double equality holds here because the top value is computed with the
                    // same sum.
                    val distanceIsMax = maxTotalDistance == totalDistance
                    setMaxColor(distanceIsMax, txtValue1)

                    val survivedTimeIsMax = maxSurvivedTime == combat?.time_survived
                    setMaxColor(survivedTimeIsMax, txtValue2)
                }
                else -> {}
            }

            // When the list is null the target is -1, so the divider always stays visible.
            if(position == (list?.size ?: 0) -1){
                containerView!!.findViewById<View>(R.id.viewLine).visibility = View.GONE
            }else{
                containerView!!.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
            }

            // The listener is set only when the item is a MatchParticipant.
            itemView.setOnClickListener(this)
        }
    }
}
