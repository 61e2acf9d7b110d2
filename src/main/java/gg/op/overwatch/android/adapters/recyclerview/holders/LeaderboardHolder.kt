/*
 * Binds one leaderboard row from a Profile (portrait, rank icon, name, level, skill rating and
 * K/D) and opens MatchesActivity for that player when the row is tapped. viewBind stores encodedId
 * for onClick. It gets the rating and icon from getTierRatingAndRankIconByCurrentRoleId, so
 * currentRoleId must be set before binding for the row to show the intended role.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.overwatch.android.models.profile.Profile

class LeaderboardHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Set on each Profile bind and passed to MatchesActivity on click; stays null if no Profile
     * has been bound.
     */
    private var encodedId: String? = null
    /**
     * Read only while binding; the empty default falls to the else branch, giving "-" and no icon.
     */
    var currentRoleId: String = ""

    // Skill rating text and rank icon for the selected role ("0" overall, "1" damage, "3" tank, "4" support)
    private fun getTierRatingAndRankIconByCurrentRoleId(profile: Profile): Pair<String?, String?> {
        // Runs the getter lambda on profile; a null result shows "-", and 2450 shows as "2,450"
        // under the default locale's grouping.
        fun formatRank(func: Profile.() -> Int?): String {
            return profile.func()?.let { String.format("%,d", it) } ?: "-"
        }

        // Any other id, including "2" or "", yields "-" with a null icon.
        return when(currentRoleId) {
            "0" -> Pair(formatRank { competitiveRank }, profile.rankIcon)
            "1" -> Pair(formatRank { skillRank?.damage?.rank }, profile.skillRank?.damage?.rankIcon)
            "3" -> Pair(formatRank {  skillRank?.tank?.rank }, profile.skillRank?.tank?.rankIcon)
            "4" -> Pair(formatRank {  skillRank?.support?.rank }, profile.skillRank?.support?.rankIcon)
            else -> Pair("-", null)
        }
    }


    override val containerView: View
        get() = itemView

    override fun onClick(v: View?) {
        MatchesActivity.openActivity(itemView.context, encodedId, "leaderboard")
    }

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        // Items that are not a Profile leave every view and encodedId as the previous bind set
        // them.
        when (item) {
            is Profile -> {
                encodedId = item.encodedId

                val rankContents = getTierRatingAndRankIconByCurrentRoleId(item)

                with(containerView.findViewById<ImageView>(R.id.imgProfile)) {
                    PicassoUtils.display(itemView.context, item.portraitUrl, this, true)
                }

                with(containerView.findViewById<ImageView>(R.id.imgTier)) {
                    PicassoUtils.display(itemView.context, rankContents.second, this, ImageView.ScaleType.CENTER_CROP)
                }

                with(containerView.findViewById<TextView>(R.id.txtName)) {
                    text = item.name
                }

                with(containerView.findViewById<TextView>(R.id.txtLevel)) {
                    text = String.format("Lv. %,d", item.level)
                }

                with(containerView.findViewById<TextView>(R.id.txtSkillRating)) {
                    text = rankContents.first
                }

                with(containerView.findViewById<TextView>(R.id.txtKD)) {
                    // Two decimals against one, e.g. a kd of 1.5 shows "1.50:1".
                    text = String.format("%,.2f:1", item.kd)
                }

                with(itemView) {
                    // This is true exactly for even positions, since 0 is even: rows 0, 2 and 4
                    // are selected, and rows 1 and 3 are not.
                    isSelected = if (adapterPosition != 0 && (adapterPosition % 2 != 0)) false else true
                    // Registered on every bind so that taps route to onClick.
                    setOnClickListener(this@LeaderboardHolder)
                }
            }
        }
    }
}
