package `is`

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdBinder {
    /** Puts [ad] in [container] in the layout [layout], in place of its loading [skeleton]. */
    fun bind(container: FrameLayout, @LayoutRes layout: Int, ad: NativeAd, skeleton: View?) {
        val adView = NativeAdView(container.context)
        adView.setNativeAd(ad)
        LayoutInflater.from(container.context).inflate(layout, adView, true)
        container.removeAllViews()
        container.addView(adView)
        skeleton?.visibility = View.GONE
    }
}
