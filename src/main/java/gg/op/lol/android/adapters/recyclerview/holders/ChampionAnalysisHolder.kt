/*
 * Binds one Champion row of the champion analysis list for a single position and opens that
 * champion's detail screen on tap. Stats and tier come from the champion's entry for positionKey.
 * The highlighted rate column follows the owning adapter's sortType, which is read again on each
 * bind. The champion is kept in a field so that onClick can use it later.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.ChampionDetailActivity
import gg.op.lol.android.adapters.recyclerview.ChampionAnalysisRecyclerAdapter
import gg.op.lol.android.enums.ChampionSort
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.LolUtils

class ChampionAnalysisHolder(
    itemView: View,
    private val adapter: ChampionAnalysisRecyclerAdapter,
    private val positionKey: String
) :
    BaseViewHolder(itemView) {

    /**
     * Null until the first bind with a Champion; a tap before that passes an empty key to the
     * detail screen.
     */
    private var champion: Champion? = null

    override val containerView: View
        get() = itemView

    override fun onClick(v: View?) {
        // Champions for which LolUtils.isRIP is true show an alert saying there is not enough
        // sample, instead of opening the detail screen.
        if (!LolUtils.isRIP(champion)) {
            ChampionDetailActivity.openActivity(
                itemView.context,
                champion?.key ?: "",
                "championList",
                positionKey
            )
        } else {
            ViewUtils.showAlert(itemView.context, R.string.lol_not_enough_sample_for_champion)
        }
    }

    override fun viewBind(`val`: Any?) {
        super.viewBind(`val`)
        if (`val` !is Champion) {
            return
        }

        champion = `val`

        // Null when the champion has no entry named positionKey; the rate texts below then fall
        // back to 0.
        val position = `val`.positions?.find { it.name == positionKey }

        val tier = LolUtils.getTierByPosition(positionKey, `val`.positions)
        val adapterPosition = adapterPosition

        val imgChampion = containerView.findViewById<ImageView>(R.id.imgChampion)
        val imgRing = containerView.findViewById<ImageView>(R.id.imgRing)
        val imgTier = containerView.findViewById<ImageView>(R.id.imgTier)
        val txtSeq = containerView.findViewById<TextView>(R.id.txtSeq)
        val txtChampionName = containerView.findViewById<TextView>(R.id.txtChampionName)
        val txtTierName = containerView.findViewById<TextView>(R.id.txtTierName)
        val txtWinRate = containerView.findViewById<TextView>(R.id.txtWinRate)
        val txtPickRate = containerView.findViewById<TextView>(R.id.txtPickRate)
        val txtBanRate = containerView.findViewById<TextView>(R.id.txtBanRate)

        itemView.context.let { PicassoUtils.display(it, `val`.imageUrl, imgChampion, true) }
        imgRing.setBackgroundResource(LolUtils.getTierRing(tier))
        imgTier.setImageResource(LolUtils.getTierImage(tier))
        // Positions 0 to 3 show 1 to 4, and higher positions show the index unchanged, so position
        // 5 shows 5.
        txtSeq.text = "${if (adapterPosition <= 3) adapterPosition + 1 else adapterPosition}"

        txtChampionName.text = `val`.name
        txtTierName.text =
            String.format(itemView.context.getString(R.string.lol_tier), tier)
        // Rates are fractions scaled to percent with one decimal, so 0.5234 gives "52.3%" and a
        // missing stat gives "0.0%".
        txtWinRate.text = String.format("%.1f%%", (position?.stats?.winRate ?: 0f) * 100)
        txtPickRate.text = String.format("%.1f%%", (position?.stats?.pickRate ?: 0f) * 100)
        txtBanRate.text = String.format("%.1f%%", (position?.stats?.banRate ?: 0f) * 100)

        // Highlight the rate column matching the current sort
        if (adapter.sortType == ChampionSort.SORT_BY_WIN.code) {
            // Each branch sets all three flags because a recycled view keeps the selection from
            // its previous bind; a sort code matching none of the three clears them all.
            txtWinRate.isSelected = true
            txtPickRate.isSelected = false
            txtBanRate.isSelected = false
        } else if (adapter.sortType == ChampionSort.SORT_BY_PICK.code) {
            txtWinRate.isSelected = false
            txtPickRate.isSelected = true
            txtBanRate.isSelected = false
        } else if (adapter.sortType == ChampionSort.SORT_BY_BAN.code) {
            txtWinRate.isSelected = false
            txtPickRate.isSelected = false
            txtBanRate.isSelected = true
        } else {
            txtWinRate.isSelected = false
            txtPickRate.isSelected = false
            txtBanRate.isSelected = false
        }

        // The listener is registered only after a Champion bind, so the early return above leaves
        // any earlier registration and champion in place.
        itemView.setOnClickListener(this)
    }
}
