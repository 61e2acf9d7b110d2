/*
 * Binds one PlayTimeByRole item into a row of role icon, coloured role name, play time, KDA and
 * win text. The icon and the name colour both come from OverwatchUtils, keyed by the same roleId.
 * The isCompetitive flag is fixed when the holder is built and decides whether the win text
 * includes losses.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.overwatch.android.models.hero.PlayTimeByRole
import gg.op.overwatch.android.utils.OverwatchUtils

class PlayTimeByRoleHolder(itemView: View, private val isCompetitive: Boolean?) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    override fun viewBind(any: Any?) {
        super.viewBind(any)
        if (any is PlayTimeByRole) {
            containerView?.run {
                // A null roleId falls back to 0 for both the icon lookup here and the colour
                // lookup below, so the two always match.
                findViewById<ImageView>(R.id.imgIcon).setImageResource(OverwatchUtils.getHeroRoleImage(any.roleId ?: 0))
                findViewById<TextView>(R.id.txtRoleName).text = any.roleName
                findViewById<TextView>(R.id.txtPlayTime).text = any.timePlayedText
                // Two decimal places with a fixed ":1" suffix, for example a kda of 2.456 gives
                // "2.46:1", using the default locale's number format.
                val kdaString = String.format("%.2f:1", any.kda)
                findViewById<TextView>(R.id.txtKDA).text = kdaString
                findViewById<TextView>(R.id.txtRoleName).setTextColor(OverwatchUtils.getHeroRoleColor(itemView.context, any.roleId ?: 0))

                // The flag is nullable and only true selects the wins-and-losses format; null and
                // false both show wins alone through overwatch_win_format.
                if(isCompetitive == true) {
                    val winLoseString = itemView.context.getString(R.string.overwatch_win_lose)
                    findViewById<TextView>(R.id.txtWinLose).text = String.format(winLoseString, any.wins, any.loses)
                } else {
                    val winString = itemView.context.getString(R.string.overwatch_win_format)
                    findViewById<TextView>(R.id.txtWinLose).text = String.format(winString, any.wins)
                }
            }
        }
    }
}
