/*
 * Fills one summary row from a StatsSummary: the win/loss line, per-game kill, death and assist
 * averages, a coloured KDA ratio, an average contribution percent, the first listed position with
 * its share of games, and a horizontal champion list. viewBind does all the work and calls the
 * private helpers to format numbers, pick the position and sort champions. Any input that is not a
 * StatsSummary leaves the views as they were. Views are looked up by id on every bind, and the
 * safe calls skip any view the layout lacks.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionWinRateRecyclerAdapter
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.Position
import gg.op.lol.android.models.StatsSummary
import gg.op.lol.android.utils.LolUtils

class Recent20GameSummaryHolder(itemView: View): BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(inputObj: Any?) {
        super.viewBind(inputObj)
        if (inputObj is StatsSummary) {
            val kda = LolUtils.getKDA(inputObj.kills, inputObj.deaths, inputObj.assists)
            containerView.findViewById<TextView>(R.id.txtWinLose)?.text = String.format(itemView.context.getString(R.string.lol_win_lose), inputObj.wins, inputObj.losses)
            // All three averages divide by contributionsCount, not by wins plus losses, so they
            // share the same game count as the contribution percent.
            containerView.findViewById<TextView>(R.id.txtKillAvg)?.text = getAvgByGameCount(inputObj.kills, inputObj.contributionsCount)
            containerView.findViewById<TextView>(R.id.txtDeathAvg)?.text = getAvgByGameCount(inputObj.deaths, inputObj.contributionsCount)
            containerView.findViewById<TextView>(R.id.txtAssist)?.text = getAvgByGameCount(inputObj.assists, inputObj.contributionsCount)
            // A record of all zeros reads "0.00:1" and zero deaths with any kills or assists reads
            // "Perfect". Otherwise the ratio is rounded to two places, so a KDA of 3.456 shows
            // "3.46:1". The colour below still comes from kda in all three cases.
            if (inputObj.deaths == 0 && inputObj.kills == 0 && inputObj.assists == 0) {
                containerView.findViewById<TextView>(R.id.txtKDA)?.text = String.format("0.00:1")
            } else if (inputObj.deaths == 0) {
                containerView.findViewById<TextView>(R.id.txtKDA)?.text = String.format("Perfect")
            } else {
                containerView.findViewById<TextView>(R.id.txtKDA)?.text = String.format("%.2f:1", kda)
            }
            containerView.findViewById<TextView>(R.id.txtContributions)?.text = getContributions(inputObj.contributionsSum, inputObj.contributionsCount)
            containerView.findViewById<TextView>(R.id.txtKDA)?.setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getKDAColor(kda)))

            // The "most" position is simply element 0 of the list, because nothing here sorts or
            // compares games.
            val most = getMostPosition(inputObj.positions)
            if (most == null) {
                containerView.findViewById<TextView>(R.id.txtMostRate)?.text = ""
                containerView.findViewById<ImageView>(R.id.imgPosition)?.setImageResource(R.drawable.svg_icon_lol_all)
            } else {
                // Positions with null games count as 0. The fallback of 1 applies only when
                // positions is null. Example: the first position has 12 games out of 20 in total,
                // so the rate is 60.0 and the text is "60%".
                val sum = inputObj.positions?.sumBy { it.games ?: 0 } ?: 1
                val rate = (most.games ?: 0) / sum.toFloat() * 100
                containerView.findViewById<TextView>(R.id.txtMostRate)?.text = String.format("%.0f%%", rate)
                containerView.findViewById<ImageView>(R.id.imgPosition)?.setImageResource(LolUtils.getPositionIcon(most.position))
            }

            // A new layout manager and a new adapter are created on every bind, so a recycled
            // holder never keeps the previous summary's champions.
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)?.adapter = ChampionWinRateRecyclerAdapter(itemView.context, orderChampionList(inputObj.championsList))
        }
    }

    private fun getAvgByGameCount(value: Int?, gameCount: Int?): String {
        // The value is rounded to one decimal before formatting. For example, 47 kills over 20
        // games is 2.35, which becomes round(23.5) = 24, then 2.4, shown as "2.4". A null or zero
        // value or count gives "0".
        return if (value == null || value == 0 || gameCount == null || gameCount == 0) "0" else String.format("%.1f", Math.round((value.toFloat() / gameCount) * 10) / 10.0)
    }

    private fun getContributions(contributionsSum: Float?, contributionsCount: Int?): String {
        // Shows the average contribution as a percent, e.g. a sum of 9.0 over 20 games gives
        // "(45%)". A null input or a zero count shows "-".
        return if(contributionsSum == null || contributionsCount == null || contributionsCount == 0) "-" else String.format("(%.0f%%)", contributionsSum / contributionsCount * 100)
    }

    /**
     * Returns null for a null or empty list, otherwise the first element, which may itself be null
     * and is then handled like no position.
     */
    private fun getMostPosition(positions: List<Position?>?): Position? {
        return if (positions.isNullOrEmpty()) {
            null
        } else {
            positions[0]
        }
    }

    // Most games first, then highest KDA
    private fun orderChampionList(championsList: List<Champion>?) = championsList?.sortedWith(compareBy({ -(it.games ?: 0) },{ -(LolUtils.getKDA(it.kills, it.deaths, it.assists)) }))?: ArrayList()
}
