/*
 * Shows one player's match result: a header tinted by finishing rank, and a tabbed pager that is
 * filled once the presenter returns the match. The UserMatch arrives through the shared
 * ExtendedDataHolder rather than the Intent, is read once in onCreate, and is then kept in the
 * Bundle across recreation. onCreate sets the theme before inflating, wires the views, fills the
 * header, colors the tabs and only then calls the presenter. The presenter's setupViewPager
 * callback builds the pages and attaches a listener that logs tab changes.
 */
package gg.op.pubg.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.DateUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.component.InterceptTouchViewPager
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.pubg.android.activities.presenters.MatchDetailViewContract
import gg.op.pubg.android.activities.presenters.MatchDetailViewPresenter
import gg.op.pubg.android.adapters.viewpager.MatchDetailPagerAdapter
import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.UserMatch
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils

class MatchDetailActivity : BaseActivity(),
    MatchDetailViewContract.View {

    /**
     * Created lazily on first use, which is the callMatch call at the end of onCreate.
     */
    private val presenter: MatchDetailViewPresenter by lazy {
        MatchDetailViewPresenter(ctx, this)
    }
    /**
     * Null when neither the saved state nor the holder had a match; the header is then left
     * unfilled.
     */
    private var userMatch: UserMatch? = null

    companion object {
        /**
         * Puts the match under "data" in the shared holder before starting; the new activity's
         * onCreate reads that key and then clears the holder.
         */
        fun openActivity(context: Context, userMatch: UserMatch?) {
            ExtendedDataHolder.getInstance().putExtra("data", userMatch)
            ActivityUtils.startActivity(context, Intent(context, MatchDetailActivity::class.java))
        }
    }

    private fun initViews() {
        findViewById<FrameLayout>(R.id.layoutClose)
            .setOnClickListener(this)

        // Ties the app bar's collapse offset to the small rank toolbar, passing 0.4f as the
        // listener's second argument.
        findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(
                OnOffsetChangedListener(
                listOf(findViewById(R.id.layoutRankToolbar)),
                0.4f
            )
        )

        findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(OnTabSelectedListener(findViewById(R.id.tabLayout)))
    }

    /**
     * Three bands: rank 1 gives WinTheme, any other rank up to 10 (including 0 or negatives) gives
     * ToptenTheme, and the rest give RemakeTheme. For example, rank 7 picks ToptenTheme, and
     * Int.MAX_VALUE (no rank) picks RemakeTheme.
     */
    private fun setGameTheme(rank: Int) {
        if (rank == 1)
            setTheme(R.style.WinTheme)
        else if (rank <= 10)
            setTheme(R.style.ToptenTheme)
        else
            setTheme(R.style.RemakeTheme)
    }

    /**
     * Uses the same bands as setGameTheme. The band color marks the selected tab's indicator and
     * text, and unselected text is Gray800. In the last band both text states are Gray800, so the
     * selected tab differs only by its Gray400 indicator.
     */
    private fun setTabLayoutAttrs(rank: Int) {
        if (rank == 1) {
            ContextCompat.getColor(ctx, R.color.Main500).let {
                findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(it)
                findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(ContextCompat.getColor(ctx, R.color.Gray800), it)
            }
            
        } else if (rank <= 10) {
            ContextCompat.getColor(ctx, R.color.TopTen500).let {
                findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(it)
                findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(ContextCompat.getColor(ctx, R.color.Gray800), it)
            }

        } else {
            ContextCompat.getColor(ctx, R.color.Gray400).let {
                findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(it)
                findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(ContextCompat.getColor(ctx, R.color.Gray800), ContextCompat.getColor(ctx, R.color.Gray800))
            }
        }
    }

    /**
     * Does nothing when userMatch is null; a missing rank or total rank is shown as "-".
     */
    private fun setupHeaderView(userMatch: UserMatch?) {
        userMatch?.run {
            var themeColor = ContextCompat.getColor(ctx, R.color.Gray400)
            if (participant?.stats?.rank == 1) {
                themeColor = ContextCompat.getColor(ctx, R.color.Main500)
            } else if ((participant?.stats?.rank ?: Int.MAX_VALUE) <= 10) {
                themeColor = ContextCompat.getColor(ctx, R.color.TopTen500)
            }

            findViewById<RelativeLayout>(R.id.layoutToolbar)
                .setBackgroundColor(themeColor)
            findViewById<LinearLayout>(R.id.layoutCollapsingToolbar)
                .setBackgroundColor(themeColor)

            // The expanded header and the collapsed toolbar show the same rank pair.
            findViewById<TextView>(R.id.txtRank).text = participant?.stats?.rank?.toString() ?: "-"
            findViewById<TextView>(R.id.txtTotalRank).text = total_rank?.toString() ?: "-"

            findViewById<TextView>(R.id.txtRankToolbar).text = participant?.stats?.rank?.toString() ?: "-"
            findViewById<TextView>(R.id.txtTotalRankToolbar).text = total_rank?.toString() ?: "-"

            findViewById<TextView>(R.id.txtMode).text = PubgUtils.getModeName(ctx, queue_size, mode, match_type)
            findViewById<TextView>(R.id.txtPlayedAgo).text = DateUtils.getPastPlayedTime(ctx, started_at?.time)
            // time_survived is formatted with the "mm:ss" pattern after toLong; a missing value is
            // formatted as 0.
            findViewById<TextView>(R.id.txtPlayedTime).text = DateUtils.getDateTimeString("mm:ss", participant?.stats?.combat?.time_survived?.toLong() ?: 0)
        }
    }

    /**
     * Override Methods
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the holder, so after recreation the match comes from the
        // Bundle written in onSaveInstanceState, even though the holder was cleared.
        userMatch = (savedInstanceState?.getSerializable("data")
            ?: ExtendedDataHolder.getInstance().getExtra("data")) as UserMatch?

        val rank = userMatch?.participant?.stats?.rank ?: Int.MAX_VALUE
        // Cleared after reading, so the holder no longer keeps this match or any other extra.
        ExtendedDataHolder.getInstance().clear()

        // The theme has to be applied before setContentView to affect the inflated layout.
        setGameTheme(rank)
        setContentView(R.layout.activity_match_detail_pubg)

        initViews()
        setupHeaderView(userMatch)
        setTabLayoutAttrs(rank)

        // Passes the match, possibly null, to the presenter; the result comes back through
        // setupViewPager.
        presenter.callMatch(userMatch)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored with putSerializable under the same key that onCreate reads first.
        outState.putSerializable("data", userMatch)
    }

    override fun onClick(v: View?) {
        // Only the close button is registered with this listener in initViews; other ids fall
        // through and do nothing.
        when(v?.id) {
            R.id.layoutClose -> {
                ActivityUtils.finishActivity(ctx)
            }
        }
    }

    /**
     * Presenter callback methods
     *
     */
    override fun setupViewPager(userMatch: UserMatch?, match: Match?) {
        findViewById<InterceptTouchViewPager>(R.id.viewPager).adapter =
            MatchDetailPagerAdapter(ctx, supportFragmentManager, userMatch, match)

        // Tab titles come from the adapter set just above.
        findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(findViewById(R.id.viewPager))

        // The limit equals the page count, so pages are kept alive instead of being destroyed
        // while swiping; with no adapter the limit is 0.
        findViewById<InterceptTouchViewPager>(R.id.viewPager).offscreenPageLimit =
            findViewById<InterceptTouchViewPager>(R.id.viewPager).adapter?.count ?: 0

        findViewById<InterceptTouchViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Logs the chosen tab. Positions 1 and 2 depend on whether the pager has more than
                // three child views: with more, 1 is "team" and 2 is "individual"; otherwise 1 is
                // "individual" and 2 is "killMap". Position 3 logs "killMap", and later positions
                // log nothing.
                override fun onPageSelected(position: Int) {
                    when(position) {
                        0 -> {
                            PubgEventTracker.logEventPlayerStatsChangeTab(ctx, "rank")
                        }
                        1 -> {
                            if (findViewById<InterceptTouchViewPager>(R.id.viewPager).getChildCount() > 3) {
                                PubgEventTracker.logEventPlayerStatsChangeTab(ctx, "team")
                            }
                            else {
                                PubgEventTracker.logEventPlayerStatsChangeTab(ctx, "individual")
                            }
                        }
                        2 -> {
                            if (findViewById<InterceptTouchViewPager>(R.id.viewPager).getChildCount() > 3) {
                                PubgEventTracker.logEventPlayerStatsChangeTab(ctx, "individual")
                            }
                            else {
                                PubgEventTracker.logEventPlayerStatsChangeTab(ctx, "killMap")
                            }
                        }
                        3 -> {
                            PubgEventTracker.logEventPlayerStatsChangeTab(ctx, "killMap")
                        }
                    }
                }
            })
    }


}
