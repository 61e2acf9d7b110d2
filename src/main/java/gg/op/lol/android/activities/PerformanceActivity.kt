/*
 * Shows a summoner's performance index in two tabs, ranked solo and normal, which are pages of a
 * ViewPager that cannot be swiped. openActivity passes the summoner id and two image URLs in the
 * Intent. onCreate reads them, shows the tier image, wires the views and asks the presenter to
 * load data for that id. The presenter calls back into setupPerformanceData and
 * showRefreshLoading. Tab clicks switch pages and swap the toolbar image between the tier image
 * and the profile image. ChangeTabItem bus events update the toolbar tier to the chosen ranked
 * entry.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.squareup.otto.Subscribe
import gg.op.base.callback.event.ChangeTabItem
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.PerformanceViewContract
import gg.op.lol.android.activities.presenters.PerformanceViewPresenter
import gg.op.lol.android.adapters.viewpager.PerformanceViewPagerAdapter
import gg.op.lol.android.models.performance.Performance
import gg.op.lol.android.models.performance.PerformanceData
import gg.op.lol.android.utils.LolEventTracker
import kotlinx.android.synthetic.main.activity_performance.*

class PerformanceActivity : BaseActivity(), PerformanceViewContract.View {

    companion object {
        fun openActivity(context: Context, summonerId: String?, profileImageUrl: String?, tierImageUrl: String?) {
            val intent = Intent(context, PerformanceActivity::class.java).apply {
                putExtra("summonerId", summonerId)
                putExtra("profileImageUrl", profileImageUrl)
                putExtra("tierImageUrl", tierImageUrl)
            }
            ActivityUtils.startActivity(context, intent)
        }
    }

    // Built on first access, which is the load call in onCreate.
    private val presenter by lazy { PerformanceViewPresenter(ctx, this) }

    private var profileImageUrl: String = ""
    // Overwritten whenever the toolbar tier changes, so returning to the solo tab shows the tier
    // image that was last shown.
    private var tierImageUrl: String = ""
    // Null until the presenter delivers data, and bus events do nothing before then.
    private var performance: PerformanceData? = null

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    private fun initViewPager() {
        viewPager.adapter = PerformanceViewPagerAdapter(supportFragmentManager)
        // With swiping off, the page changes only through the tab clicks in onClick.
        viewPager.setScrollEnabled(false)
        // A limit of 2 keeps both pages alive.
        viewPager.offscreenPageLimit = 2
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        layoutSolo.setOnClickListener(this)
        layoutNormal.setOnClickListener(this)

        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(ctx, R.color.Main500),
            ContextCompat.getColor(ctx, R.color.Red500))
        refreshLayout.setProgressViewOffset(false,
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_40)
        )
        // Pull-to-refresh is turned off, and the layout serves only as the loading spinner driven
        // by showRefreshLoading.
        refreshLayout.isEnabled = false

        // The solo tab starts selected to match page 0.
        layoutSolo.isSelected = true

        initViewPager()
    }

    private fun setupToolbarInfo(performanceList: List<Performance>?) {
        // A null or empty list leaves the toolbar unchanged.
        if (performanceList.isNullOrEmpty()) return

        txtShortTier.text = performanceList[0].tierRank?.shortString
        // The image is redrawn only while the solo tab is selected, because the normal tab shows
        // the profile image there. The URL is still stored for the next switch back.
        if (layoutSolo.isSelected) PicassoUtils.display(ctx, performanceList[0].tierRank?.imageUrl, imgTier, false)
        tierImageUrl = performanceList[0].tierRank?.imageUrl.orEmpty()
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                finishActivity()

            }
            R.id.layoutSolo -> {
                layoutSolo.isSelected = true
                layoutNormal.isSelected = false
                txtSolo.setTypeface(null, Typeface.BOLD)
                txtNormal.setTypeface(null, Typeface.NORMAL)
                // The short tier text shows only on the solo tab.
                txtShortTier.visibility = View.VISIBLE
                PicassoUtils.display(ctx, tierImageUrl, imgTier, false)
                viewPager.currentItem = 0
                LolEventTracker.logEventPerformanceIndexChangeTab(this, "rankedSolo")
            }
            R.id.layoutNormal -> {
                layoutSolo.isSelected = false
                layoutNormal.isSelected = true
                txtSolo.setTypeface(null, Typeface.NORMAL)
                txtNormal.setTypeface(null, Typeface.BOLD)
                txtShortTier.visibility = View.GONE
                PicassoUtils.display(ctx, profileImageUrl, imgTier, true)
                viewPager.currentItem = 1
                LolEventTracker.logEventPerformanceIndexChangeTab(this, "normal")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_performance)

        val summonerId = intent.getStringExtra("summonerId").orEmpty()
        profileImageUrl = intent.getStringExtra("profileImageUrl").orEmpty()
        tierImageUrl = intent.getStringExtra("tierImageUrl").orEmpty()

        PicassoUtils.display(ctx, tierImageUrl, imgTier)

        initViews()

        presenter.callAbilityIndicator(summonerId)
    }

    @Subscribe
    fun onReceiveBusEvent(event: ChangeTabItem) {
        // Posted to the UI thread because the event may arrive on another thread.
        runOnUiThread {
            performance?.ranked?.let { rankedList ->
                if (rankedList.size > event.position && rankedList[event.position].tierRank != null) {
                    txtShortTier.text = rankedList[event.position].tierRank?.shortString
                    PicassoUtils.display(ctx, rankedList[event.position].tierRank?.imageUrl, imgTier, false)
                    tierImageUrl = rankedList[event.position].tierRank?.imageUrl.orEmpty()
                }
            }
        }
    }

    override fun setupPerformanceData(performanceData: PerformanceData) {
        performance = performanceData
        setupToolbarInfo(performanceData.ranked)

        // The data reaches the pager only if an adapter is attached.
        viewPager?.adapter?.let {
            (it as PerformanceViewPagerAdapter).apply {
                setPerformanceList(performance?.ranked)
                setPerformanceData(performance?.normal)
            }
        }
    }

    override fun showRefreshLoading(isRefreshing: Boolean) {
        // Called by the presenter to start or stop the spinner.
        refreshLayout?.isRefreshing = isRefreshing
    }
}
