/*
 * Binds one player row of a team game comparison list: the champion image, a highlight for the
 * requesting summoner, a win or lose coloured bar, one chosen statistic, and a medal for adapter
 * positions 1 to 3. The statistic comes from the type passed at construction, matched against
 * TeamStatsType codes, so one holder class serves every statistic. Each branch sets its views both
 * ways because rows are recycled and would otherwise keep the previous player's state.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.enums.TeamStatsType
import gg.op.lol.android.models.Player

/**
 * The type is fixed for the holder's life and decides which stat value and which progress value
 * fill txtValue and progressValue.
 */
class TeamGameDetailHolder(
    itemView: View,
    private val type: Int
) : BaseViewHolder(itemView) {
    @Throws(NoPositionException::class)
    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        // Any other object leaves the row exactly as the base bind left it; nothing below is
        // reset.
        if(obj is Player) {
            // Read once at bind time so the rank badge matches the row's current place in the
            // adapter.
            val position: Int = adapterPosition

            PicassoUtils.display(itemView.context, obj.champion?.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampion), true)

            // isRequester is nullable, so a missing summoner or a null flag counts as not the
            // requester and gets the plain white row.
            if(obj.summoner?.isRequester == true) {
                containerView.findViewById<View>(R.id.viewSelected).visibility = View.VISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Green100))
            } else {
                containerView.findViewById<View>(R.id.viewSelected).visibility = View.GONE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.White))
            }

            // A null isWinTeam likewise picks the lose drawable.
            if(obj.isWinTeam == true) {
                containerView.findViewById<ProgressBar>(R.id.progressValue).progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.progressbar_win_bg)
            } else {
                containerView.findViewById<ProgressBar>(R.id.progressValue).progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.progressbar_lose_bg)
            }

            // A type that matches no code leaves the text and progress from whatever player this
            // view showed before.
            when(type) {
                TeamStatsType.OP_SCORE.code -> {
                    // Formats with grouping and one decimal in the default locale; for example,
                    // 1234.56 becomes "1,234.6" in English. The bar takes the separate
                    // opScoreProgress value, or 0 when stats or that value is null.
                    containerView.findViewById<TextView>(R.id.txtValue).text = String.format("%,.1f", obj.stats?.opScore)
                    containerView.findViewById<ProgressBar>(R.id.progressValue).progress = obj.stats?.opScoreProgress ?: 0
                }
                TeamStatsType.KILLS.code -> {
                    // Integer stats use grouping only, so 12345 shows as "12,345" in English; each
                    // bar reads its own precomputed progress field rather than the raw count.
                    containerView.findViewById<TextView>(R.id.txtValue).text = String.format("%,d", obj.stats?.championsKilled)
                    containerView.findViewById<ProgressBar>(R.id.progressValue).progress = obj.stats?.championsKilledProgress ?: 0
                }
                TeamStatsType.GOLDS.code -> {
                    containerView.findViewById<TextView>(R.id.txtValue).text = String.format("%,d", obj.stats?.goldEarned)
                    containerView.findViewById<ProgressBar>(R.id.progressValue).progress = obj.stats?.goldEarnedProgress ?: 0
                }
                TeamStatsType.DAMAGE_DEALT.code -> {
                    containerView.findViewById<TextView>(R.id.txtValue).text = String.format("%,d", obj.stats?.totalDamageDealtToChampions)
                    containerView.findViewById<ProgressBar>(R.id.progressValue).progress = obj.stats?.totalDamageDealtToChampionsProgress ?: 0
                }
                TeamStatsType.DAMAGE_TAKEN.code -> {
                    containerView.findViewById<TextView>(R.id.txtValue).text = String.format("%,d", obj.stats?.totalDamageTaken)
                    containerView.findViewById<ProgressBar>(R.id.progressValue).progress = obj.stats?.totalDamageTakenProgress ?: 0
                }
                TeamStatsType.CS.code -> {
                    containerView.findViewById<TextView>(R.id.txtValue).text = String.format("%,d", obj.stats?.cs)
                    containerView.findViewById<ProgressBar>(R.id.progressValue).progress = obj.stats?.csProgress ?: 0
                }
                TeamStatsType.WARDS.code -> {
                    containerView.findViewById<TextView>(R.id.txtValue).text = String.format("%,d", obj.stats?.wardPlaced)
                    containerView.findViewById<ProgressBar>(R.id.progressValue).progress = obj.stats?.wardPlacedProgress ?: 0
                }
            }

            // Only the top three positions show a rank badge
            when(position) {
                // Position 1 builds "1st" from "%dst"; positions 2 and 3 build "2nd" and "3rd" the
                // same way, each with its own box colour and ring.
                1 -> {
                    containerView.findViewById<TextView>(R.id.txtRank).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.imgRank).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.txtRank).setBackgroundResource(R.drawable.box_yellow500_radius_200)
                    containerView.findViewById<TextView>(R.id.txtRank).text = String.format("%dst", position)
                    containerView.findViewById<ImageView>(R.id.imgRank).setBackgroundResource(R.drawable.ring_first)
                }
                2 -> {
                    containerView.findViewById<TextView>(R.id.txtRank).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.imgRank).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.txtRank).setBackgroundResource(R.drawable.box_gray400_radius_200)
                    containerView.findViewById<TextView>(R.id.txtRank).text = String.format("%dnd", position)
                    containerView.findViewById<ImageView>(R.id.imgRank).setBackgroundResource(R.drawable.ring_second)
                }
                3 -> {
                    containerView.findViewById<TextView>(R.id.txtRank).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.imgRank).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.txtRank).setBackgroundResource(R.drawable.box_bronze500_radius_200)
                    containerView.findViewById<TextView>(R.id.txtRank).text = String.format("%drd", position)
                    containerView.findViewById<ImageView>(R.id.imgRank).setBackgroundResource(R.drawable.ring_third)
                }
                else -> {
                    // Every other position, including 0, hides both badge views so that a recycled
                    // top-three row loses its medal.
                    containerView.findViewById<TextView>(R.id.txtRank).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.imgRank).visibility = View.GONE
                }
            }

            itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * The row view itself is the container, so every findViewById searches the whole row.
     */
    override val containerView: View
        get() = itemView
}
