/*
 * Shows a dialog listing rotation champions in a two-row horizontal grid, with a native ad and a
 * five-second countdown shown first. When the dialog is created, initViews wires the close button,
 * fills the grid, requests an ad and starts the countdown. Whichever comes first (the timer
 * ending, the ad loading or the ad failing) calls finishCountTick, which hides the counter and
 * progress bar, shows the grid and close button, and unlocks closing. Until then, back presses and
 * the close button do nothing; after that the dialog slides down and is dismissed 500 ms later.
 * The adapter's callback dismisses the dialog at once, with no slide.
 */
package gg.op.lol.android.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import gg.op.base.callback.ICallback
import gg.op.base.utils.AnimationUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundedCornersTransformation
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionFavoriteRecyclerAdapter
import gg.op.lol.android.models.Champion

class RotationChampDialog(private val ctx: Context, private val list: List<Champion>)
    : BaseDialog(ctx, 0.5f) {

    /**
     * Read by finishDialog and set only by finishCountTick, so closing is locked during the
     * countdown.
     */
    private var isEnableBackKey = false
    private val timer = object : CountDownTimer(5000, 1000) {
        override fun onFinish() {
            finishCountTick()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Adds one so the count reads 5 down to 1 rather than 4 to 0. With 4999 ms left, 4999
            // / 1000 = 4 and one more shows 5; with 300 ms left it shows 1.
            val value = String.format("%d", (millisUntilFinished / 1000) + 1)
            findViewById<TextView>(R.id.txtCount).text = value
        }
    }

    @SuppressLint("InflateParams")
    private fun displayUnifiedNativeAd(context: Context, parent: ViewGroup?, layout: Int,
                                       ad: UnifiedNativeAd) {
        // With a null container the ad is dropped and nothing is shown.
        if (parent != null) {
            if (!parent.isShown) {
                parent.visibility = View.VISIBLE
            }

            val inflater = LayoutInflater.from(context)
            // Inflated without a parent because it is attached by hand below, after the
            // container's old content is removed.
            val adView = inflater.inflate(layout, null) as UnifiedNativeAdView

            // Get the ad assets.
            val imgAdImage = adView.findViewById<ImageView>(R.id.imgAd)
            val txtAdTitle = adView.findViewById<TextView>(R.id.txtAdTitle)
            val txtAdDescription = adView.findViewById<TextView>(R.id.txtAdDescription)
            val txtAdAction = adView.findViewById<TextView>(R.id.txtAdAction)

            // Set the ad assets.
            if ((ad.images?.size ?: 0) > 0) {
                val image = ad.images[0].uri?.toString()
                PicassoUtils.display(context, image, imgAdImage,
                        RoundedCornersTransformation(12f,
                                0,
                                RoundedCornersTransformation.CornerType.ALL))
            }

            txtAdTitle.text = ad.headline
            txtAdDescription.text = ad.body
            txtAdAction.text = ad.callToAction

            // Registering these views tells the ad view which views hold the headline, body and
            // call-to-action assets.
            adView.headlineView = txtAdTitle
            adView.bodyView = txtAdDescription
            adView.callToActionView = txtAdAction

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with the data.
            adView.setNativeAd(ad)

            // Clearing first keeps a single ad in the container.
            parent.removeAllViews()
            parent.addView(adView)
        }
    }

    /**
     * Can run more than once, from the timer, the ad load or the ad failure; a repeat call sets
     * the same state again. The ?. lookups skip any view that is not found.
     */
    private fun finishCountTick() {
        findViewById<TextView>(R.id.txtCount)?.visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.layoutClose)?.visibility = View.VISIBLE

        isEnableBackKey = true
    }

    private fun finishDialog() {
        if (!isEnableBackKey) {
            return
        }

        // Slides the root view down by its own height (y fraction 0 to 1) over 500 ms.
        AnimationUtils.startTranslateAnimation(findViewById<RelativeLayout>(R.id.rootView),
                0F, 0F,
                0F, 1F,
                500,
                0,
                false)

        // The 500 ms delay matches the slide's length, so the view finishes sliding before
        // dismissal.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                dismiss()
            }
        }, 500)
    }

    private fun initAdViewListener() {
        loadAds(context,
                findViewById<FrameLayout>(R.id.layoutAdViewContainer),
                R.layout.layout_rotation_native_ads,
                R.string.google_admob_rotation_native_ads)
    }

    private fun initViews() {
        findViewById<FrameLayout>(R.id.layoutClose).setOnClickListener(this)

        setupRecyclerView()
        initAdViewListener()
        timer.start()

        // Entrance animation: slides up from one height below into place over 300 ms.
        AnimationUtils.startTranslateAnimation(findViewById<RelativeLayout>(R.id.rootView),
                0F, 0F,
                1F, 0F,
                300,
                0,
                true)
    }

    /**
     * Uses default native options and takes the ad unit id from the string resource. A loaded ad
     * ends the countdown early and fills the container; a failed load ends it and hides the
     * container.
     */
    private fun loadAds(context: Context, parent: ViewGroup?, layout: Int, stringId: Int) {
        val builder = NativeAdOptions.Builder()
        val option = builder.build()

        val adLoader = AdLoader.Builder(context, context.getString(stringId))
                .forUnifiedNativeAd {
                    finishCountTick()
                    displayUnifiedNativeAd(context, parent, layout, it)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(p0: Int) {
                        super.onAdFailedToLoad(p0)
                        finishCountTick()
                        parent?.visibility = View.GONE
                    }

                })
                .withNativeAdOptions(option)
                .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun setupRecyclerView() {
        val adapter = ChampionFavoriteRecyclerAdapter(ctx, list, false, true)
        adapter.setCallback(object : ICallback {
            override fun callback() {
                dismiss()
            }
        })

        // Two rows that scroll sideways.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(ctx, 2,
                GridLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Does not call super, so the back key goes only through the finishDialog gate.
     */
    override fun onBackPressed() {
        finishDialog()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.layoutClose) {
            finishDialog()
        }
    }

    /**
     * Sets the layout resource in the constructor, ahead of onCreate, where initViews looks up
     * views in it.
     */
    init {
        setResLayout(R.layout.dialog_rotation_champ)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Cancelling here keeps onTick and onFinish from touching views after the dialog leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        timer.cancel()
        super.onDetachedFromWindow()
    }
}
