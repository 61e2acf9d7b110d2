/*
 * Fills the player's own ranked tier card from a UserRankedStatsGroup with the tier image, rating
 * points and mode name.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.utils.PubgUtils

class TierMyCardHolder(override val containerView: View) : BaseViewHolder(containerView) {

    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        if (obj is UserRankedStatsGroup) {
            obj.aggregate?.tier?.image_url?.let { url ->
                if (!url.isNullOrBlank()) {
                    PicassoUtils.display(itemView.context,
                        url,
                        containerView.findViewById<ImageView>(R.id.imgTier),
                        ImageView.ScaleType.CENTER_CROP)
                }
            }
            // Rank points are rounded and grouped by thousands, so 1234.6 shows as 1,235 in an
            // English locale, and a missing value shows a dash.
            containerView.findViewById<TextView>(R.id.txtRating).text = obj.aggregate?.stats?.rank_points?.let { String.format("%,.0f", it) } ?: "-"
            // The mode label is derived from queue size and mode only.
            containerView.findViewById<TextView>(R.id.txtMode).text =
                PubgUtils.getModeName(itemView.context,
                    obj.queue_size,
                    obj.mode)
        }
    }
}
