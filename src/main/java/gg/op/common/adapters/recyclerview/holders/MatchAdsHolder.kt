/*
 * Fills a list row with a native ad by handing its container, the native ad layout and the bound
 * Int to AdMobNativeUtils.loadAds.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import gg.op.base.adapter.BaseViewHolder
import gg.op.common.utils.AdMobNativeUtils
import gg.op.lol.android.R

class MatchAdsHolder(override val containerView: View) : BaseViewHolder(containerView) {
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        (item as? Int)?.let {
            // Items that are not an Int load nothing.
            AdMobNativeUtils.loadAds(
                itemView.context,
                containerView.findViewById<FrameLayout>(R.id.layoutAdViewContainer),
                R.layout.layout_matches_native_ads,
                it
            )
        }
    }
}
