/*
 * Binds one of a player's recent matches into a list row and opens that match's detail screen when
 * the row is tapped. viewBind keeps the UserMatch in userMatch and fills the row: rank, distance,
 * play time, kills, damage and survival time. It also sets the mode badge and tints the rank block
 * by placing. onClick later reads the stored match, so a row must be bound before its tap has
 * anything to open.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.DateUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchDetailActivity
import gg.op.pubg.android.models.match.UserMatch
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils

class RecentMatchHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

    private var userMatch: UserMatch? = null

    /**
     * Opens the detail screen and then logs a stats visit. Only NoPositionException is caught and
     * printed here, so any other exception from these calls propagates.
     */
    override fun onClick(v: View?) {
        try {
            MatchDetailActivity.openActivity(itemView.context, userMatch)
            PubgEventTracker.logEventPlayerStatsVisit(itemView.context)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        if (obj is UserMatch) {
            userMatch = obj
            val myData = obj.participant
            val rank = myData?.stats?.rank ?: 0
            // Each leg defaults to 0.0 when missing and is divided by 1000 before the two are
            // summed, giving kilometres. For example, walk 1500 and ride 2500 give 1.5 + 2.5,
            // shown as 4.00km.
            val distance = ((myData?.stats?.combat?.distance_traveled?.walk_distance ?: 0.0)/1000f)
                .plus((myData?.stats?.combat?.distance_traveled?.ride_distance ?: 0.0)/1000f)
            containerView.findViewById<TextView>(R.id.txtRank).text = String.format("#%d", rank)
            containerView.findViewById<TextView>(R.id.txtTotalRank).text = obj.total_rank?.toString()
            containerView.findViewById<TextView>(R.id.txtDistance).text = String.format("%.2fkm", distance)
            containerView.findViewById<TextView>(R.id.txtPlayedTime).text = DateUtils.getPastPlayedTime(itemView.context,
                obj.started_at?.time)
            containerView.findViewById<TextView>(R.id.txtKill).text = myData?.stats?.combat?.kda?.kills?.toString()
            // %.0f rounds damage to a whole number, so 123.6 shows as 124, and a missing value
            // shows 0.
            containerView.findViewById<TextView>(R.id.txtDamage).text = String.format("%.0f", myData?.stats?.combat?.damage?.damage_dealt ?: 0.0)
            // time_survived is truncated to a whole number by toLong before it is formatted as
            // minutes and seconds.
            containerView.findViewById<TextView>(R.id.txtTimeSurvived).text = DateUtils.getDateTimeString("mm:ss",
                (myData?.stats?.combat?.time_survived ?: 0.0).toLong())
            containerView.findViewById<ImageView>(R.id.imgTag).setImageResource(
                PubgUtils.getGameModeDrawable(obj.type, obj.queue_size, obj.mode, obj.match_type))
            // Placing picks both colour and label. Rank 1 is a win, any other rank up to 10 (for
            // example 7) is top ten, and 11 or more is a defeat. Every branch sets both views so
            // that a reused row never keeps the previous match's styling.
            if (rank == 1) {
                containerView.findViewById<LinearLayout>(R.id.layoutRank).setBackgroundColor(ContextCompat.getColor(itemView.context,
                    R.color.Main500))
                containerView.findViewById<TextView>(R.id.txtResult).text = itemView.context.getString(R.string.pubg_win)
            } else if (rank <= 10) {
                containerView.findViewById<LinearLayout>(R.id.layoutRank).setBackgroundColor(ContextCompat.getColor(itemView.context,
                    R.color.TopTen500))
                containerView.findViewById<TextView>(R.id.txtResult).text = itemView.context.getString(R.string.pubg_top)
            } else {
                containerView.findViewById<LinearLayout>(R.id.layoutRank).setBackgroundColor(ContextCompat.getColor(itemView.context,
                    R.color.Gray400))
                containerView.findViewById<TextView>(R.id.txtResult).text = itemView.context.getString(R.string.pubg_defeat)
            }

            // The click listener is attached only inside this branch, that is, only for a
            // UserMatch item.
            itemView.setOnClickListener(this)
        }
    }
}
