/*
 * Fills an ad slot in the champion analysis list with a native ad. The bound value must be a
 * positive Int; null, non-Int or non-positive values skip loading. That Int is passed to
 * AdMobNativeUtils.loadAds along with the ad container and the item layout.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout

import gg.op.base.adapter.BaseViewHolder
import gg.op.common.utils.AdMobNativeUtils
import gg.op.lol.android.R

class ChampionAnalysisAdsHolder(itemView: View): BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(`val`: Any?) {
        super.viewBind(`val`)

        if ((`val` as? Int ?: -1) > 0) {
            AdMobNativeUtils.loadAds(
                itemView.context,
                containerView.findViewById<FrameLayout>(R.id.layoutAdViewContainer),
                R.layout.recycler_lol_champion_analysis_ads_item,
                `val` as Int
            )
        }
    }


}
