/*
 * Fills one ranked-queue League card in a horizontal list: tier image, queue name, division, LP,
 * and wins and losses with a percentage. The adapter position picked up at bind time decides the
 * extra decoration. The first card shows a leading spacer and, when position data was supplied, a
 * position icon, while the last card shows a trailing spacer. A click on the content area posts a
 * ClickItem event with the adapter position to BusProvider's bus instead of acting here.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickItem
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.League
import gg.op.lol.android.utils.LolUtils

/**
 * listSize is used only to spot the last card. tierPosition and positionText must both be non-null
 * for the first card's badge, though only tierPosition picks the icon.
 */
class GameRankHolder(itemView: View, private val listSize: Int, private val tierPosition: String?, private val positionText: String?) : BaseViewHolder(itemView) {

    override val containerView: View?
        get() = itemView

    override fun onClick(view: View?) {
        try {
            super.onClick(view)
            BusProvider.getInstance().post(ClickItem(adapterPosition))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        var position = adapterPosition

        if(obj is League) {
            val imgTier = containerView!!.findViewById<ImageView>(R.id.imgTier)
            val txtRankType = containerView!!.findViewById<TextView>(R.id.txtRankType)
            val txtTier = containerView!!.findViewById<TextView>(R.id.txtTier)
            val txtWinRate = containerView!!.findViewById<TextView>(R.id.txtWinRate)
            val txtLP = containerView!!.findViewById<TextView>(R.id.txtLP)
            val layoutPositionTier = containerView!!.findViewById<RelativeLayout>(R.id.layoutPositionTier)
            val imgPositionTier = containerView!!.findViewById<ImageView>(R.id.imgPositionTier)
            val viewSpaceFirst = containerView!!.findViewById<View>(R.id.viewSpaceFirst)
            val viewSpaceLast = containerView!!.findViewById<View>(R.id.viewSpaceLast)
            val layoutContent = containerView!!.findViewById<FrameLayout>(R.id.layoutContent)

            PicassoUtils.display(itemView.context, obj.tierRank?.imageUrl, imgTier, true)

            txtRankType.text = obj.tierRank?.name
            txtTier.text = obj.tierRank?.tierDivision
            // Reset on each bind because the unranked branch hides the view and holders are
            // reused.
            txtWinRate.visibility = View.VISIBLE

            // A null tier makes equals return false, so it takes the ranked branch with 0 LP.
            // INVISIBLE rather than GONE keeps the card's layout space.
            if(obj.tierRank?.tier.equals("unranked", ignoreCase = true)) {
                txtLP.text = String.format("%s LP", "-")
                txtWinRate.visibility = View.INVISIBLE
            }
            else {
                val lp = obj.tierRank?.lp ?: 0
                // The comma flag groups digits, so 12345 becomes "12,345 LP", with the separator
                // taken from the default locale.
                txtLP.text = String.format("%,d LP", lp)

                val wins = obj.wins ?: 0
                val losses = obj.losses ?: 0
                val winRateStr = String.format(itemView.context.getString(R.string.lol_win_rate_string),
                                            wins, losses, getWinRate(wins, losses))
                txtWinRate.text = winRateStr
            }

            // The badge appears only on position 0, so later cards hide it even when the data is
            // present.
            if(tierPosition != null && positionText != null && position == 0) {
                layoutPositionTier.visibility = View.VISIBLE
                imgPositionTier.setImageResource(LolUtils.getPositionIcon(tierPosition))
            } else {
                layoutPositionTier.visibility = View.GONE
            }

            // Position 0 is checked first, so in a one-card list the single card gets only the
            // leading spacer.
            if(position == 0) {
                viewSpaceFirst.visibility = View.VISIBLE
                viewSpaceLast.visibility = View.GONE
            }
            else if(position == listSize - 1) {
                viewSpaceFirst.visibility = View.GONE
                viewSpaceLast.visibility = View.VISIBLE
            } else {
                viewSpaceFirst.visibility = View.GONE
                viewSpaceLast.visibility = View.GONE
            }

            layoutContent.setOnClickListener(this)
        }
    }

    /**
     * A total of 0 returns 0, which avoids dividing by zero. A total equal to wins, meaning no
     * losses, returns 100. Otherwise the value is truncated, so 2 wins and 1 loss gives 66.66…,
     * which becomes 66.
     */
    private fun getWinRate(wins: Int, losses: Int) : Int {
        val total = wins + losses
        val winRate = when (total) {
            0 -> 0
            wins -> 100
            else -> (wins.toFloat() / total * 100).toInt()
        }
        return winRate
    }

}
