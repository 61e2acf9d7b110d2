/*
 * Fills the pinned row that shows the user's own ranking entry, using the same image, name and
 * key-dependent score layout as the general ranking holder. The rank is shown with a localized
 * label and digit grouping. There is no highlight or striping here. As in the other holder,
 * viewBind saves the name that onClick later passes to MatchesActivity with "scorecard".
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
 * key selects the SUMMARY, KDA or fallback layout by matching SummonerRankType codes.
 */
class SummonerRankingIsMeHolder(itemView: View, private val key: String) :
    BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    /**
     * Set during viewBind and read on click, so it reflects the most recently bound entry.
     */
    private var summonerName: String? = null

    override fun onClick(v: View?) {
        try {
            super.onClick(v)
            // Reached only when super.onClick does not throw NoPositionException.
            MatchesActivity.openActivity(itemView.context, summonerName, "scorecard")
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is SummonerRanking) {
            summonerName = data.name
            PicassoUtils.display(itemView.context, data.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampion), true)
            containerView.findViewById<TextView>(R.id.txtSummonerName).text = data.name
            // A rank of 1234 shows as the lol_rank string, then ": 1,234", using the default
            // locale's grouping separator. A null rank shows as 0.
            containerView.findViewById<TextView>(R.id.txtRank).text =
                String.format("%s: %,d", itemView.context.getString(R.string.lol_rank), data.rank
                    ?: 0)

            if (key == SummonerRankType.SUMMARY.code) {
                // Formats the value with one decimal, for example 12.34 becomes "12.3". Unlike the
                // other branches, the value is not cast to Double first.
                containerView.findViewById<TextView>(R.id.txtChampScore).text = String.format("%.1f", data.value ?: 0.0)
                containerView.findViewById<TextView>(R.id.txtGameCount).text = (data.gameCount ?: 0).toString()
            } else if (key == SummonerRankType.KDA.code) {
                containerView.findViewById<TextView>(R.id.txtValue1).text = String.format("%.2f : 1", data.value ?: 0.0)
                containerView.findViewById<TextView>(R.id.txtValue2).text = data.kdaString
                containerView.findViewById<TextView>(R.id.txtValue1).setTypeface(null, Typeface.BOLD)
                containerView.findViewById<TextView>(R.id.txtValue1).setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getKDAColor(data.value)))
            } else {
                // A value that is null or not a Double is displayed as 0.0.
                containerView.findViewById<TextView>(R.id.txtValue1).text = String.format("%.1f", data.value as? Double ?: 0.0)
                containerView.findViewById<TextView>(R.id.txtValue2).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.txtValue1).setTypeface(null, Typeface.NORMAL)
                containerView.findViewById<TextView>(R.id.txtValue1).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
            }

            // Registers this holder as the click listener on every bind.
            itemView.setOnClickListener(this)
        }
    }
}
