/*
 * Shows a loaded native ad in place of its skeleton: the given layout is inflated into a new
 * NativeAdView, its headline, body and call-to-action views are filled and registered, the ad is
 * attached, and the container's content is swapped for it.
 */
package `is`

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import gg.op.lol.android.R

object NativeAdBinder {
    /** Puts [ad] in [container] in the layout [layout], in place of its loading [skeleton]. */
    fun bind(container: FrameLayout, @LayoutRes layout: Int, ad: NativeAd, skeleton: View?) {
        val adView = NativeAdView(container.context)
        // The layout must hold ad_headline, ad_body and ad_call_to_action views, or the lines
        // below throw.
        LayoutInflater.from(container.context).inflate(layout, adView, true)
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline).apply { text = ad.headline }
        adView.bodyView = adView.findViewById<TextView>(R.id.ad_body).apply { text = ad.body }
        adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action).apply { text = ad.callToAction }
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView)
        skeleton?.visibility = View.GONE
    }
}
