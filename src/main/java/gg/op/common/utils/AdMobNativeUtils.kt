/*
 * Requests a native ad through the Google Mobile Ads AdLoader and renders each loaded ad into a
 * caller's container. loadAds builds the loader, whose native-ad callback passes the ad to
 * displayUnifiedNativeAd. That method inflates the given layout, fills its title, description and
 * action texts, and loads a picture through loadIcon or loadImage into PicassoUtils with rounded
 * corners. The layout's root must be a UnifiedNativeAdView holding the views imgAd, txtAdTitle,
 * txtAdDescription and txtAdAction.
 */
package gg.op.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundedCornersTransformation
import gg.op.lol.android.R

object AdMobNativeUtils {

	/**
	 * Inflating without a parent is why the lint check is suppressed.
	 */
	@SuppressLint("InflateParams")
	fun displayUnifiedNativeAd(context: Context, group: ViewGroup?, layout: Int, ad: UnifiedNativeAd, withIcon: Boolean) {
		// With no container the loaded ad is dropped.
		if (group == null)
			return

		// isShown is also false when an ancestor is hidden, and then setting the group itself to
		// VISIBLE does not make it appear.
		if (!group.isShown)
			group.visibility = View.VISIBLE

		// Throws ClassCastException if the layout's root is not a UnifiedNativeAdView.
		val adLayout = LayoutInflater.from(context).inflate(layout, null) as UnifiedNativeAdView
		val imgAd = adLayout.findViewById<ImageView>(R.id.imgAd)
		val txtAdTitle = adLayout.findViewById<TextView>(R.id.txtAdTitle)
		val txtAdDescription = adLayout.findViewById<TextView>(R.id.txtAdDescription)
		val txtAdAction = adLayout.findViewById<TextView>(R.id.txtAdAction)

		// With withIcon set, the ad's icon is preferred and loadIcon falls back to the first
		// image. Otherwise the first image is used directly.
		if (withIcon)
			loadIcon(context, imgAd, ad)
		else
			loadImage(context, imgAd, ad)

		txtAdTitle.text = ad.headline
		txtAdDescription.text = ad.body
		txtAdAction.text = ad.callToAction

		// The asset views are assigned before setNativeAd so the ad is bound to views that are
		// already registered.
		adLayout.headlineView = txtAdTitle
		adLayout.bodyView = txtAdDescription
		adLayout.callToActionView = txtAdAction
		adLayout.setNativeAd(ad)

		// Clearing first means each new ad replaces the previous one instead of stacking beside
		// it.
		group.apply {
			removeAllViews()
			addView(adLayout)
		}
	}

	private fun loadIcon(context: Context, view: ImageView, ad: UnifiedNativeAd) {
		val icon = ad.icon
		// An ad with no icon, or an icon with no uri, falls back to the ad's main image.
		if (icon == null || icon.uri == null) {
			loadImage(context, view, ad)
			return
		}

		// 12f corner radius, 0 margin, rounded on all four corners.
		PicassoUtils.display(context, icon.uri.toString(), view,
			RoundedCornersTransformation(12.0f, 0, RoundedCornersTransformation.CornerType.ALL))
	}

	private fun loadImage(context: Context, view: ImageView, ad: UnifiedNativeAd) {
		// A null or empty image list leaves the ImageView unchanged.
		val imgUrl = ad.images ?: return
		if (imgUrl.isNullOrEmpty())
			return

		// Only the first image is shown, and its uri may be null when passed on.
		val uri = imgUrl[0].uri?.toString()
		PicassoUtils.display(context, uri, view,
			RoundedCornersTransformation(12.0f, 0, RoundedCornersTransformation.CornerType.ALL))
	}

	/**
	 * adUnitRes is a string resource holding the ad unit id. withIcon defaults to true.
	 */
	fun loadAds(context: Context, group: ViewGroup?, layout: Int, adUnitRes: Int, withIcon: Boolean = true) {

		val adLoaderBuilder = AdLoader.Builder(context, context.getString(adUnitRes))
			.forUnifiedNativeAd { displayUnifiedNativeAd(context, group, layout, it, withIcon) }
			.withAdListener(object : AdListener() {
				override fun onAdFailedToLoad(errorCode: Int) {
					super.onAdFailedToLoad(errorCode)
				}
			})
			.withNativeAdOptions(NativeAdOptions.Builder().build())

		// The request marks the device from the test_device_id string resource as a test device.
		adLoaderBuilder.build().loadAd(AdRequest.Builder()
			.addTestDevice(context.getString(R.string.test_device_id))
			.build()
		)
	}
}
