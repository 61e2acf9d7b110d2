/*
 * Binds one player's line of a match detail list: champion, spell and rune images, tier, K/D/A, CS
 * and gold, damage bar and a horizontal item row. viewBind fills every view from a Game and stores
 * the summoner name. onClick then reads that name, so a click opens the matches screen for
 * whichever player was bound last. Views are looked up on each bind, and every branch sets its
 * view explicitly so a recycled holder shows no data left over from an earlier row.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.adapters.recyclerview.ItemBuildRecyclerAdapter
import gg.op.lol.android.models.Game
import gg.op.lol.android.utils.LolUtils

/**
 * maxDamageDealt is the denominator for the damage bar, so it should be the largest damage value
 * among the rows this holder is used for.
 */
class GameDetailBodyHolder(override val containerView: View,
                           private val maxDamageDealt: Int) : BaseViewHolder(containerView) {


    /**
     * Set in viewBind and read in onClick; it stays null until a Game has been bound.
     */
    private var summonerName: String? = null

    /**
     * Missing values count as 0. All zero gives "0.00:1". Any deaths give (kills+assists)/deaths,
     * for example 5/2/3 gives 8/2, which is "4.00:1". No deaths but some kills or assists gives
     * "Perfect".
     */
    private fun getKDA(kill: Int?, death: Int?, assist: Int?) : String {

        val k = kill?.toFloat() ?: 0f
        val d = death ?: 0
        val a = assist?.toFloat() ?: 0f

        return when {
            (k + d + a) == 0f -> "0.00:1"
            d != 0 -> "%.2f:1".format((k + a) / d)
            else -> "Perfect"
        }
    }

    /**
     * Shows gold in thousands with one decimal: 12345 becomes 12.345 and prints as "12.3k", and
     * null prints as "0.0k".
     */
    private fun getGold(gold: Int?) : String = "%.1fk".format((gold?.toFloat() ?: 0f) / 1000)

    override fun viewBind(item: Any?) {
        super.viewBind(item)

        if (item is Game) {

            summonerName = item.summonerName

            val totalDamageDealt = item.stats?.general?.totalDamageDealtToChampions ?: 0
            val kill = item.stats?.general?.kill
            val death = item.stats?.general?.death
            val assist = item.stats?.general?.assist

            PicassoUtils.display(itemView.context,
                    item.champion?.imageUrl,
                    containerView.findViewById(R.id.imgChampion), true)

            // Index 0 goes to imgSpell1 and every later index goes to imgSpell2.
            item.spells?.forEachIndexed { index, urlString ->
                if (index == 0) {
                    PicassoUtils.display(itemView.context,
                            urlString.imageUrl,
                            containerView.findViewById(R.id.imgSpell1),
                            RoundTransform()
                    )
                } else {
                    PicassoUtils.display(itemView.context,
                            urlString.imageUrl,
                            containerView.findViewById(R.id.imgSpell2),
                            RoundTransform()
                    )
                }
            }

            // Only the first rune gets the black oval background.
            item.perk?.forEachIndexed { index, perk->
                if (index == 0) {
                    PicassoUtils.display(itemView.context, perk, containerView.findViewById(R.id.imgRune1), true)
                    containerView.findViewById<ImageView>(R.id.imgRune1).setBackgroundResource(R.drawable.oval_black)
                } else {
                    PicassoUtils.display(itemView.context, perk, containerView.findViewById(R.id.imgRune2), true)
                }

            }

            // An empty or missing tier shows a padded dash, while getTierBg still receives the raw
            // value.
            containerView.findViewById<TextView>(R.id.txtTier).text = if (!item.tierRankShort.isNullOrEmpty()) item.tierRankShort else "  -  "
            containerView.findViewById<TextView>(R.id.txtTier).setBackgroundResource(LolUtils.getTierBg(item.tierRankShort))
            containerView.findViewById<TextView>(R.id.txtKill).text = item.stats?.general?.kill?.toString()
            containerView.findViewById<TextView>(R.id.txtDeath).text = item.stats?.general?.death?.toString()
            containerView.findViewById<TextView>(R.id.txtAssist).text = item.stats?.general?.assist?.toString()
            containerView.findViewById<TextView>(R.id.txtName).text = item.summonerName
            containerView.findViewById<TextView>(R.id.txtLevel).text = item.champion?.level?.toString()
            // Share of the largest damage as a percentage, for example 15000 of 30000 gives 50.
            containerView.findViewById<ProgressBar>(R.id.progressBar).progress = ((totalDamageDealt.toFloat() / maxDamageDealt) * 100).toInt()
            containerView.findViewById<TextView>(R.id.txtKDA).text = getKDA(kill, death, assist)
            containerView.findViewById<TextView>(R.id.txtCS).text =
                    "%d(%.1f) / %s".format(
                            item.stats?.general?.cs,
                            item.stats?.general?.csPerMin,
                            getGold(item.stats?.general?.goldEarned))
            // The "%,d" pattern groups digits by the default locale, for example 12345 shows as
            // "12,345".
            containerView.findViewById<TextView>(R.id.txtDamageDealt).text = "%,d".format(totalDamageDealt)

            // The manager and adapter are replaced on every bind, so the item row always reflects
            // the current Game's items.
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(itemView.context).apply { orientation = LinearLayoutManager.HORIZONTAL }

            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).adapter =
                    ItemBuildRecyclerAdapter(itemView.context, item.items, true)

            // Both branches set the visibility and the background, so a recycled requester row
            // does not keep its highlight.
            if (item.isRequester == true) {
                containerView.findViewById<View>(R.id.layoutSection).visibility = View.VISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Green100))
            } else {
                containerView.findViewById<View>(R.id.layoutSection).visibility = View.INVISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.White))
            }

            // The text colour comes from LolUtils.getKDA, not from the local getKDA string above.
            containerView.findViewById<TextView>(R.id.txtKDA)
                    .setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getKDAColor(LolUtils.getKDA(kill, death, assist))))

            // The holder itself is the listener, which routes clicks to onClick.
            itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        MatchesActivity.openActivity(itemView.context, summonerName, "summoner")
    }
}
