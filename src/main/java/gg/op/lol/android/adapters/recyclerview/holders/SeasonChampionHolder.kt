/*
 * Fills one row with a champion's season stats from a MostChampion: image, name, game count,
 * average kills, deaths and assists, win and loss counts, a win-rate bar, the KDA ratio and the
 * win rate. LolUtils computes the KDA ratio and win rate once at the top, and those two values
 * then drive the text, the bar and the colour choice, so all three agree. Each nullable count
 * falls back to 0 or "0" before it is shown.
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
import gg.op.lol.android.models.MostChampion
import gg.op.lol.android.utils.LolUtils

class SeasonChampionHolder(itemView: View) : BaseViewHolder(itemView)
{
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?)
    {
        super.viewBind(data)

        // Any other data type leaves the row's views untouched, so a recycled holder keeps
        // whatever it last showed.
        if (data is MostChampion)
        {
            val champion = data.champion
            val general = data.general
            val kda = LolUtils.getKDA(general?.kill, general?.death, general?.assist)
            val winRate = LolUtils.getWinRate(data.win, data.loss)

            // Champion Image
            PicassoUtils.display(itemView.context, champion?.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampion), true)

            // Name
            containerView.findViewById<TextView>(R.id.txtChampionName).text = champion?.name

            // Game Count, KDA
            containerView.findViewById<TextView>(R.id.txtGameCount).text = String.format(itemView.context.getString(R.string.lol_game_count), data.played ?: 0)
            // Each average is rounded to one decimal, e.g. 5.25, 2.0 and 7.0 become "5.3 / 2.0 /
            // 7.0"; missing general stats show as 0.0.
            containerView.findViewById<TextView>(R.id.txtKDA).text = String.format("%.1f / %.1f / %.1f", general?.kill ?: 0.0, general?.death ?: 0.0, general?.assist ?: 0.0)

            // Win, Lose, Percentage Bar
            containerView.findViewById<TextView>(R.id.txtWinCount).text = data.win?.toString() ?: "0"
            containerView.findViewById<TextView>(R.id.txtLossCount).text = data.loss?.toString() ?: "0"
            // toInt truncates, so a 57.9 win rate fills the bar to 57. Below, an infinite KDA is
            // written as "Perfect" instead of a ratio, and a win rate of exactly 100.0 shows as
            // "100%" while any other value keeps two decimals, e.g. 57.142 shows as "57.14%".
            containerView.findViewById<ProgressBar>(R.id.progressBar).progress = winRate.toInt()

            // KDA Average
            containerView.findViewById<TextView>(R.id.txtAvgKDA).text =
                if (kda == Double.POSITIVE_INFINITY)
                    "Perfect"
                else
                    String.format("%.2f : 1", kda)

            // Win Rate
            containerView.findViewById<TextView>(R.id.txtWinRate).text =
                if (winRate == 100.0)
                    "100%"
                else
                    String.format("%.2f%%", winRate)

            // KDA, Win Rate Color
            containerView.findViewById<TextView>(R.id.txtAvgKDA).setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getKDAColor(kda)))
            containerView.findViewById<TextView>(R.id.txtWinRate).setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getWinRateColor(winRate)))
        }
    }
}
