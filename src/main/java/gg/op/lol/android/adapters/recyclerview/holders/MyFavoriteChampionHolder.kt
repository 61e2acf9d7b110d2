/*
 * Shows one favorite champion's portrait, win rate and KDA, with colours from LolUtils based on
 * those numbers. The values come already computed on the Champion (MyFavoriteHolder fills winRate
 * and kda before handing champions to the list this holder serves).
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.LolUtils
import kotlinx.android.extensions.LayoutContainer

class MyFavoriteChampionHolder(itemView: View) : BaseViewHolder(itemView), LayoutContainer {
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)
        // A null item or anything other than a Champion leaves the views showing whatever the
        // previous bind put there.
        item?.let { model ->
            if (model is Champion) {
                val context = itemView.context
                PicassoUtils.display(context, model.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampion), true)
                // No decimals are shown, so a winRate of 66.7 becomes "67%".
                containerView.findViewById<TextView>(R.id.txtWinPer).text = String.format("%.0f%%", model.winRate)
                // Float.MAX_VALUE is the value MyFavoriteHolder.setKDA stores when deaths are
                // zero, so it is shown as a word instead of a huge ratio.
                val kdaString = when (model.kda) {
                    Float.MAX_VALUE -> "Perfect"
                    else -> {
                        // Two decimals, so a kda of 3.456 becomes "3.46:1".
                        String.format("%.2f:1", model.kda)
                    }
                }
                containerView.findViewById<TextView>(R.id.txtKDA).text = kdaString

                // 색상 변경
                containerView.findViewById<TextView>(R.id.txtWinPer).setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getWinRateColor(model.winRate)))
                containerView.findViewById<TextView>(R.id.txtKDA).setTextColor(ContextCompat.getColor(itemView.context, LolUtils.getKDAColor(model.kda)))
            }
        }
    }
}
