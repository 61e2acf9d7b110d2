/*
 * Shows one match participant's name and grade, with the grade coloured by its value, and opens
 * that player's matches screen on tap. The adapter passes the row count in as size so that the
 * divider under the last row can be hidden.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.models.match.MatchParticipant
import gg.op.pubg.android.utils.PubgUtils

class TeamStatsOpScoreHolder(override val containerView: View,
                             private val size: Int) : BaseViewHolder(containerView),
    View.OnClickListener {

    private var nickname: String? = null

    override fun onClick(v: View?) {
        try {
            super.onClick(v)
            // A missing nickname opens the screen with an empty name, tagged as coming from
            // player.
            MatchesActivity.openActivity(itemView.context, nickname ?: "", "player")
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        // The position is read at bind time and compared with size - 1. With size 5, position 4
        // hides the divider while positions 0 to 3 show it.
        val pos = adapterPosition
        if (obj is MatchParticipant) {
            val tempMatchParticipant = obj
            nickname = tempMatchParticipant.user?.nickname
            containerView.findViewById<TextView>(R.id.txtNickname).text = PubgUtils.setPlayerName(tempMatchParticipant.user?.nickname)
            containerView.findViewById<TextView>(R.id.txtOpScore).text = tempMatchParticipant.stats?.grade
            // Text and colour both come from stats.grade, so they always describe the same grade.
            containerView.findViewById<TextView>(R.id.txtOpScore).setTextColor(ContextCompat.getColor(itemView.context,
                PubgUtils.getTierGradeColor(tempMatchParticipant.stats?.grade
                )))

            containerView.findViewById<View>(R.id.viewLine).visibility = if (pos == size - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
            itemView.setOnClickListener(this)
        }
    }
}
