/*
 * Fills one row of a summoner ranking list from a SummonerRanking: champion image, name, rank, and
 * a score area whose layout depends on the key given at construction. viewBind stores the bound
 * name in summonerName, and onClick later reads it to open MatchesActivity with "scorecard", so a
 * click before any bind passes null. Rows flagged as the user's own get a green background and a
 * visible line. Other rows use a selector background whose selected state alternates by adapter
 * position.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.enums.SummonerRankType
import gg.op.lol.android.models.playstyle.SummonerRanking
import gg.op.lol.android.utils.LolUtils

/**
 * key is compared against SummonerRankType codes: SUMMARY and KDA each have a branch, and any
 * other value falls through to the plain single-value layout.
 */
class SummonerRankingHolder(itemView: View, private val key: String) :
    BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    /**
     * Kept from the last successful bind, because the click handler has no access to the bound
     * data.
     */
    private var summonerName: String? = null

    override fun onClick(v: View?) {
        try {
            // If super.onClick throws NoPositionException, the next line is skipped and the
            // exception is only printed, so no activity opens.
            super.onClick(v)
            MatchesActivity.openActivity(itemView.context, summonerName, "scorecard")
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // Read once here and used only for the alternating selected state of rows that are not the
        // user's.
        val position = this.adapterPosition
        if (data is SummonerRanking) {
            summonerName = data.name
            PicassoUtils.display(itemView.context, data.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampion), true)
            containerView.findViewById<TextView>(R.id.txtSummonerName).text = data.name
            containerView.findViewById<TextView>(R.id.txtRank).text = data.rank?.toString()

            if (key == SummonerRankType.SUMMARY.code) {
                // A value that is null or not a Double shows as 0.0. For example, 3.456 shows as
                // "3.5".
                containerView.findViewById<TextView>(R.id.txtChampScore).text = String.format("%.1f", data.value as? Double ?: 0.0)
                containerView.findViewById<TextView>(R.id.txtGameCount).text = (data.gameCount ?: 0).toString()
            } else if (key == SummonerRankType.KDA.code) {
                // Shows a ratio such as 2.345 as "2.35 : 1". A null value is shown as "0.00 : 1".
                containerView.findViewById<TextView>(R.id.txtValue1).text = String.format("%.2f : 1", data.value ?: 0.0)
                containerView.findViewById<TextView>(R.id.txtValue2).text = data.kdaString
                containerView.findViewById<TextView>(R.id.txtValue1).setTypeface(null, Typeface.BOLD)
                // LolUtils.getKDAColor maps the raw value to a colour resource id, which
                // ContextCompat then resolves against this row's context.
                containerView.findViewById<TextView>(R.id.txtValue1).setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getKDAColor(data.value)))
            } else {
                containerView.findViewById<TextView>(R.id.txtValue1).text = String.format("%.1f", data.value as? Double ?: 0.0)
                containerView.findViewById<TextView>(R.id.txtValue2).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.txtValue1).setTypeface(null, Typeface.NORMAL)
                containerView.findViewById<TextView>(R.id.txtValue1).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
            }

            // Comparing to true makes a null isMe count as not the user.
            if (data.isMe == true) {
                containerView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Green100))
            } else {
                containerView.findViewById<View>(R.id.viewLine).visibility = View.INVISIBLE
                itemView.setBackgroundResource(R.drawable.selector_recyclerview_item_bg)
                // Even positions are selected and odd ones are not. For example, 0, 2 and 4 are
                // selected while 1 and 3 are not, which lets the selector background alternate row
                // shading.
                itemView.isSelected = (position == 0) || (position % 2 == 0)
            }

            // The holder itself is the listener, so taps go to onClick above.
            itemView.setOnClickListener(this)
        }
    }
}
