/*
 * Shows one banned champion in a team's ban row, with a ban badge coloured by teamType and a
 * spacer after every item except the last. size is the item count given at construction and
 * decides which position counts as last.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.enums.TeamType
import gg.op.lol.android.models.Champion

class ChampionBanHolder(itemView: View, private val teamType: TeamType, private val size: Int) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(`val`: Any?) {
        super.viewBind(`val`)

        val adapterPosition = adapterPosition

        if (`val` !is Champion) {
            return
        }

        val imgChamp = containerView.findViewById<ImageView>(R.id.imgChamp)
        val imgTeam = containerView.findViewById<ImageView>(R.id.imgTeam)
        val viewSpace = containerView.findViewById<View>(R.id.viewSpace)

        itemView.context.let { PicassoUtils.display(it, `val`.imageUrl, imgChamp, true) }

        // A teamType other than blue or red leaves the badge image as it was, including any image
        // from an earlier bind.
        when (teamType) {
            TeamType.BLUE_TEAM -> imgTeam.setImageResource(R.drawable.svg_icon_banned_blue)
            TeamType.RED_TEAM -> imgTeam.setImageResource(R.drawable.svg_icon_banned_red)
            else -> {
            }
        }

        // With size 5, position 4 hides the spacer and positions 0 to 3 show it; the else branch
        // restores the spacer on recycled views.
        if (adapterPosition == size - 1) {
            viewSpace.visibility = View.GONE
        } else {
            viewSpace.visibility = View.VISIBLE
        }
    }

}
