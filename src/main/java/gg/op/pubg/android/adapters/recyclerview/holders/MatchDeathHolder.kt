/*
 * Binds one kill or death event to a match-detail row, told from the viewpoint of the player whose
 * id is held in participantId. viewBind fills the time, weapon and distance, then picks the killer
 * or victim branch to show the other player, colors and icon. It then styles the row as selected
 * or striped by comparing its position with the adapter's selectedPosition. Clicks go back to the
 * adapter and callback to change the selection, or open the other player's matches through the
 * profile button.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.DateUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.adapters.recyclerview.MatchDeathRecyclerAdapter
import gg.op.pubg.android.models.match.MatchDeath
import gg.op.pubg.android.utils.PubgUtils

class MatchDeathHolder(
    itemView: View,
    private val participantId: String,
    private val callback: IAdapterCallback,
    private val adapter: MatchDeathRecyclerAdapter
) : BaseViewHolder(itemView) {

    /**
     * Other player's nickname, saved during binding for the profile button; it is only reassigned
     * when the viewer is the killer or the victim of this event.
     */
    private var nickname: String = ""

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // Read once and reused for the sequence number, the selection check and row striping.
        val position = adapterPosition

        if (data is MatchDeath) {
            val victimX = data.victim?.position?.x
            val victimY = data.victim?.position?.y
            val killerX = data.killer?.position?.x
            val killerY = data.killer?.position?.y

            // Position 0 shows "1"; the victim branch clears this text again.
            containerView.findViewById<TextView>(R.id.txtSeq).text = "${position + 1}"
            containerView.findViewById<TextView>(R.id.txtTime).text = DateUtils.getDateTimeString("mm:ss", data.time_event ?: 0L)
            containerView.findViewById<TextView>(R.id.txtWeaponName).text = data.description

            // Reset on every bind because the victim branch may hide it and holders are reused for
            // other rows.
            containerView.findViewById<LinearLayout>(R.id.layoutNickInfo).visibility = View.VISIBLE
            // Distance is shown only when both positions have both coordinates, with no decimals,
            // so 123.4 becomes "(123m)".
            if(victimX != null && victimY != null && killerX != null && killerY != null) {
                containerView.findViewById<TextView>(R.id.txtKillDistance).text = "(%.0fm)".format(
                    PubgUtils.getDistanceFromPosition(victimX, killerX, victimY, killerY)
                )
            } else {
                containerView.findViewById<TextView>(R.id.txtKillDistance).text = ""
            }

            // Viewer is the killer: show the victim's nickname and rank, no death icon, orange
            // sequence cell.
            if (participantId == data.killer?.participant_id) { // 나      (킬러)
                nickname = data.victim?.user?.nickname ?: ""

                containerView.findViewById<TextView>(R.id.txtUserNickName).text = data.victim?.user?.nickname ?: ""
                // A rank of 1234 becomes "(1,234" plus the suffix from rankingSuffix and ")"; a
                // null rank shows "( - )".
                containerView.findViewById<TextView>(R.id.txtRank).text = data.victim?.rank?.let { it -> "(%,d%s)".format(it, BaseUtils.rankingSuffix(it)) } ?: "( - )"
                containerView.findViewById<ImageView>(R.id.imgDead).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.txtSeq).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Orange500))

            } else if (participantId == data.victim?.participant_id) { // 나      (피해자)
                // Viewer is the victim: show the killer instead, blank the sequence number, show
                // the death icon and use a green cell.
                nickname = data.killer?.user?.nickname ?: ""
                containerView.findViewById<TextView>(R.id.txtUserNickName).text = data.killer?.user?.nickname ?: ""
                containerView.findViewById<TextView>(R.id.txtRank).text = data.killer?.rank?.let { it -> "(%,d%s)".format(it, BaseUtils.rankingSuffix(it)) } ?: "( - )"
                containerView.findViewById<TextView>(R.id.txtSeq).text = ""
                containerView.findViewById<ImageView>(R.id.imgDead).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.txtSeq).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Green500))

                // With no killer there is no one to describe, so the nickname block is hidden.
                if(data.killer==null) containerView.findViewById<LinearLayout>(R.id.layoutNickInfo).visibility = View.GONE
            }

            // Selected row takes the role color, green when the viewer died and orange otherwise,
            // and is the only row that shows the profile button.
            if (adapter.selectedPosition == position) {
                itemView.isSelected = true

                if(participantId == data.victim?.participant_id)
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Green500))
                else
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Orange500))

                containerView.findViewById<ImageButton>(R.id.btnProfile).visibility = View.VISIBLE
                containerView.findViewById<ImageButton>(R.id.btnProfile).setOnClickListener(this)
            } else {
                itemView.isSelected = false
                // Positions 0, 2, 4 and so on are activated so the selector background draws
                // alternating stripes.
                itemView.isActivated = (position == 0 || position % 2 == 0)
                itemView.setBackgroundResource(R.drawable.selector_recyclerview_item_bg)

                containerView.findViewById<ImageButton>(R.id.btnProfile).visibility = View.GONE
            }

            itemView.setOnClickListener(this)
        }
    }

    /**
     * The profile button opens the saved nickname's matches; any other click on the row makes it
     * the selected row and reports the new index to the callback.
     */
    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                R.id.btnProfile -> {
                    MatchesActivity.openActivity(itemView.context, nickname, "player")
                }
                else -> {
                    adapter.setSelectedIndex(adapterPosition)
                    callback.callback(adapter.selectedPosition, null)
                }
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }

    }
}
