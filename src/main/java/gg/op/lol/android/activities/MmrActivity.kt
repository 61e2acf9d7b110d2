/*
 * Shows a summoner's MMR detail screen. The data comes from openActivity, which places the MMR in
 * the shared ExtendedDataHolder instead of the Intent. onCreate takes the MMR from saved state or
 * from the holder, clears the holder and then fills the views. setupViews picks a layout from
 * hasTierRank: ranked players get the current-tier block plus the rank score, and unranked players
 * get only the rank score. setupRankScore styles the tip label through setClassColor. A banner ad
 * is requested when the views are set up and released in onDestroy.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.models.MMR
import kotlinx.android.synthetic.main.activity_mmr.*

class MmrActivity : BaseActivity() {

    companion object {
        /**
         * The holder key must match the one onCreate reads. The holder is cleared on the first
         * onCreate, so each call feeds one screen.
         */
        fun openActivity(context: Context, mmr: MMR?) {
            ExtendedDataHolder.getInstance().putExtra("mmr", mmr)
            ActivityUtils.startActivity(context, Intent(context, MmrActivity::class.java), R.anim.bottom_in)
        }
    }

    // Kept so onSaveInstanceState can write it out. It is null when neither source held it, and
    // then setupViews fills nothing.
    private var mmr: MMR? = null

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)

        mediateToAdMob()
    }

    private fun mediateToAdMob() {
        // Show AdMob
        layoutAdMobContainer?.visibility = View.VISIBLE
        adViewSingle?.visibility = View.VISIBLE

        val adRequest = AdRequest.Builder().build()
        adViewSingle?.loadAd(adRequest)
        adViewSingle?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)

                // On failure the ad view is released and its container collapsed, so no empty ad
                // area stays on screen.
                adViewSingle?.destroy()
                layoutAdMobContainer?.visibility = View.GONE
            }
        }
    }

    // Matches the class name ignoring case, so "HellGate" gets the red style. "good" and "blue"
    // share the main colour. A null or unknown name matches no branch, and the label keeps the
    // colours from the layout.
    private fun setClassColor(clz: String?) {
        when {
            "hellgate".equals(clz, true) -> {
                txtTip.setTextColor(ContextCompat.getColor(ctx, R.color.Red500))
                txtTip.setBackgroundResource(R.drawable.box_red100_radius_4)
            }
            "yellow".equals(clz, true) -> {
                txtTip.setTextColor(ContextCompat.getColor(ctx, R.color.Orange500))
                txtTip.setBackgroundResource(R.drawable.box_orange100_radius_4)
            }
            "normal".equals(clz, true) -> {
                txtTip.setTextColor(ContextCompat.getColor(ctx, R.color.Gray500))
                txtTip.setBackgroundResource(R.drawable.box_gray100_radius_4)
            }
            "good".equals(clz, true) ||
                "blue".equals(clz, true) -> {
                txtTip.setTextColor(ContextCompat.getColor(ctx, R.color.Main500))
                txtTip.setBackgroundResource(R.drawable.box_main100_radius_4)
            }
        }
    }

    private fun setupCurrentTier(mmr: MMR) {
        val tierDivision = mmr.currentTier?.tierDivision.orEmpty()
        // One decimal with a percent sign, e.g. perMMR 12.34 gives "12.3%", and null gives "0.0%".
        val topPercent = String.format("%.1f%%", mmr.perMMR ?: 0.0)

        PicassoUtils.display(ctx, mmr.currentTier?.imageUrl, imgCurrentTier)
        txtCurrentTier.text = tierDivision
        txtTopPercent.text = String.format(getString(R.string.lol_rank_percent), topPercent)
        // The bar inverts the top percent after truncation: 12.7 becomes 12, which gives progress
        // 88. Null leaves the bar at 0.
        progressBar.progress = mmr.perMMR?.let { 100 - it.toInt() } ?: 0
    }

    private fun setupRankScore(mmr: MMR) {
        PicassoUtils.display(ctx, mmr.tierImageUrl, imgTier)
        txtTier.text = mmr.tier?.tierDivision
        txtTip.text = mmr.tip?.status

        // Without a tier rank the tip always takes the "blue" style, whatever class it carries.
        if (mmr.hasTierRank == true) {
            setClassColor(mmr.tip?.clazz)
        } else {
            setClassColor("blue")
        }

        // The label is hidden when the status is null or empty and is never made visible again
        // here.
        if (mmr.tip?.status.isNullOrEmpty()) {
            txtTip.visibility = View.GONE
        }
    }

    private fun setupViews(mmr: MMR?) {
        mmr?.let {
            // Ranked players see both sections and no batch message. Unranked players lose the
            // current-tier block and its divider line.
            if (it.hasTierRank == true) {
                setupCurrentTier(it)
                setupRankScore(it)
                txtBatchMessage.visibility = View.GONE
            } else {
                layoutCurrentTier.visibility = View.GONE
                viewSpaceLine.visibility = View.GONE
                setupRankScore(it)
            }
        }
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mmr)

        initViews()

        // Read once, then the holder is cleared; a recreated screen reads it from its saved state.
        mmr = (savedInstanceState?.getSerializable("mmr") ?: ExtendedDataHolder.getInstance().getExtra("mmr")) as MMR?
        ExtendedDataHolder.getInstance().clear()
        setupViews(mmr)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the MMR lets a recreated screen restore it, because the holder was already
        // cleared.
        outState.putSerializable("mmr", mmr)
    }

    override fun onDestroy() {
        // The ad view is released before the activity is torn down.
        adViewSingle?.destroy()
        super.onDestroy()
    }

}
