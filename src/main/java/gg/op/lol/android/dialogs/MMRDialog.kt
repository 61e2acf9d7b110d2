/*
 * Shows a player's MMR, tier and tip in a dialog that cannot be closed at first: the close button
 * stays hidden and back presses are ignored until finishCountTick runs. That happens when the
 * five-second countdown ends or as soon as an ad view loads, whichever comes first. Ads are tried
 * high, then medium, then default, and the MMR layout is revealed by the ad callbacks. Ads and
 * timer are torn down when the dialog leaves the window.
 */
package gg.op.lol.android.dialogs

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.lol.android.models.MMR

import kotlinx.android.synthetic.main.dialog_mmr.*

class MMRDialog(private val ctx: Context, private val mmr: MMR?) : BaseDialog(ctx, 0.5f), View.OnClickListener {

	// Gate shared by the close button and back key; set true only by finishCountTick and never
	// reset.
	private var isEnableBackKey = false

	init {
		setResLayout(R.layout.dialog_mmr)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initViews()
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.layoutClose -> {
				if (isEnableBackKey) {
					this@MMRDialog.dismiss()
				}
			}
		}
	}

	override fun onBackPressed() {
		if (isEnableBackKey) {
			super.onBackPressed()
		}
	}

	override fun onDetachedFromWindow() {
		adViewHigh?.destroy()
		adViewMedium?.destroy()
		adViewDefault?.destroy()
		layoutAdMobContainer.removeAllViews()
		// Cancelling stops onTick and onFinish from touching views after the dialog is gone.
		timer.cancel()
		super.onDetachedFromWindow()
	}

	private val timer = object : CountDownTimer(5000L, 1000L) {
		override fun onFinish() {
			finishCountTick()
		}

		override fun onTick(millisUntilFinished: Long) {
			// Adds one so the count reads 5 down to 1, e.g. 4999 ms left gives 4 + 1 = 5 and 999
			// ms gives 0 + 1 = 1.
			txtCount.text = String.format("%d", (millisUntilFinished / 1000) + 1)
		}
	}

	// Can run more than once, from the timer and from an ad callback; each call only sets the same
	// visibilities and the flag.
	internal fun finishCountTick() {
		viewSpace?.visibility = View.VISIBLE
		layoutClose?.visibility = View.VISIBLE
		progress?.visibility = View.GONE
		txtCount?.visibility = View.GONE
		isEnableBackKey = true
	}

	private fun initViews() {
		layoutClose.setOnClickListener(this)
		initAdViewListener()
		setMMRInfo()
		timer.start()
	}

	private fun initAdViewListener() {
		mediateToAdMob()
	}

	// Falls back from the high to the medium to the default ad view when loading fails
	private fun mediateToAdMob() {
		layoutAdMobContainer?.visibility = View.VISIBLE
		adViewHigh?.loadAd(AdRequest.Builder().build())
		adViewHigh?.adListener = object : AdListener() {
			override fun onAdFailedToLoad(errorCode: Int) {
				super.onAdFailedToLoad(errorCode)
				adViewHigh?.destroy()
				adViewHigh?.visibility = View.GONE
				adViewMedium?.loadAd(AdRequest.Builder().build())
				adViewMedium?.visibility = View.VISIBLE
				adViewMedium?.adListener = object : AdListener() {
					override fun onAdFailedToLoad(errorCode: Int) {
						super.onAdFailedToLoad(errorCode)
						adViewMedium?.destroy()
						adViewMedium?.visibility = View.GONE
						adViewDefault?.loadAd(AdRequest.Builder().build())
						adViewDefault?.visibility = View.VISIBLE
						adViewDefault?.adListener = object : AdListener() {
							override fun onAdFailedToLoad(errorCode: Int) {
								super.onAdFailedToLoad(errorCode)
								adViewDefault?.destroy()
								adViewDefault?.visibility = View.GONE
								layoutAdMobContainer?.removeAllViews()
								layoutAdMobContainer?.visibility = View.GONE
								// With every ad level failed, the container and spacer are hidden
								// so only the MMR layout remains, and the dialog is unlocked at
								// once.
								viewSpace?.visibility = View.GONE
								layoutMMR?.visibility = View.VISIBLE
								finishCountTick()
							}

							override fun onAdLoaded() {
								super.onAdLoaded()
								finishCountTick()
								layoutMMR?.visibility = View.VISIBLE
							}
						}
					}

					override fun onAdLoaded() {
						super.onAdLoaded()
						finishCountTick()
						layoutMMR?.visibility = View.VISIBLE
					}
				}
			}

			override fun onAdLoaded() {
				super.onAdLoaded()
				finishCountTick()
				layoutMMR?.visibility = View.VISIBLE
			}
		}
	}

	private fun setMMRInfo() {
		PicassoUtils.display(ctx, mmr?.tierImageUrl, imgTier)
		// A missing MMR shows 0; %,d groups digits by locale, e.g. 12345 becomes 12,345 in English
		// locales.
		txtMMR?.text = String.format("%,d", mmr?.mmr ?: 0)
		txtTierName?.text = mmr?.tier?.tierDivision

		if (mmr?.tip?.status.isNullOrEmpty()) {
			txtTipStatus.visibility = View.GONE
		} else {
			txtTipStatus?.text = mmr?.tip?.status
		}

		// A zero average is treated like a missing one and hides the line.
		if (mmr?.avgMMR == null || mmr?.avgMMR == 0.0) {
			txtAvgMMR.visibility = View.GONE
		} else {
			val avgMMR = String.format("%,.0f", mmr?.avgMMR)
			val msg = String.format(ctx.getString(R.string.lol_average_mmr), avgMMR)
			val s = SpannableString(msg)
			// Bold covers the first place the formatted number appears in the message, e.g. 1523.6
			// formatted as 1,524.
			val start = s.indexOf(avgMMR)
			val end = start + avgMMR.length
			val styleSpan = StyleSpan(Typeface.BOLD)
			s.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			txtAvgMMR?.text = s
		}
	}
}
