/*
 * Shows champion score rankings for one summoner on a collapsing header with tabbed pages.
 * openActivity puts all five values into the shared ExtendedDataHolder, with the champion ID as a
 * string. onCreate reads them back with defaults and closes the screen when the name is empty. It
 * then fills the header, including a tier line, and hands the name and ID to a pager adapter whose
 * pages the tabs mirror. Each page change logs an analytics label chosen by tab position.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import androidx.viewpager.widget.ViewPager

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.ChampionScoreRankViewContract
import gg.op.lol.android.activities.presenters.ChampionScoreRankViewPresenter
import gg.op.lol.android.adapters.viewpager.ChampionScoreRankViewPagerAdapter
import gg.op.lol.android.utils.LolEventTracker

import kotlinx.android.synthetic.main.activity_champion_score_rank.*

class ChampionScoreRankActivity: BaseActivity(), ChampionScoreRankViewContract.View {

    companion object {
        fun openActivity(
            context: Context,
            summonerName: String?,
            championId: Int?,
            championImage: String?,
            imgTier: String?,
            tierString: String?
        ) {
            val intent = Intent(context, ChampionScoreRankActivity::class.java)
            ExtendedDataHolder.instance.putExtra("summonerName", summonerName)
            // A null ID stays null and 7 becomes "7"; onCreate turns a missing value into "0".
            ExtendedDataHolder.instance.putExtra("championId", championId?.let { it.toString() })
            ExtendedDataHolder.instance.putExtra("championImage", championImage)
            ExtendedDataHolder.instance.putExtra("imgTier", imgTier)
            ExtendedDataHolder.instance.putExtra("tierString", tierString)
            ActivityUtils.startActivity(context, intent)
        }
    }


    private val presenter by lazy { ChampionScoreRankViewPresenter(ctx, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_champion_score_rank)

        // "as? String" with a default turns a missing or non-string extra into "" here, or "0" for
        // championId, so nothing below is null.
        val summonerName = ExtendedDataHolder.instance.getExtra("summonerName") as? String ?: ""
        val tierString = ExtendedDataHolder.instance.getExtra("tierString") as? String ?: ""
        val championId = ExtendedDataHolder.instance.getExtra("championId") as? String ?: "0"
        val championImage = ExtendedDataHolder.instance.getExtra("championImage") as? String ?: ""
        val imgTier = ExtendedDataHolder.instance.getExtra("imgTier") as? String ?: ""

        initViews()
        // An empty name shows a toast and asks to close the screen.
        if (summonerName.isEmpty()) {
            ViewUtils.showToast(this, R.string.lol_no_champion_info)
            ActivityUtils.finishActivity(ctx)
        }
        setupHeaderView(summonerName, championImage, imgTier, tierString)
        setupViewPager(summonerName, championId)
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.layoutClose -> { ActivityUtils.finishActivity(ctx) }
        }
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        appBarLayout.addOnOffsetChangedListener(
            OnOffsetChangedListener(listOf(imgProfileToolbar), 0.4f)
        )
        tabs.addOnTabSelectedListener(OnTabSelectedListener(tabs))
    }

    // Same as in AllAchievementActivity: only the name part of "name's" is bold.
    private fun makeNickname(name: String?): SpannableString {
        val spannableString = SpannableString("${name}'s")
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            name?.length ?: 0,
            0
        )
        return spannableString
    }

    private fun setupHeaderView(
        summonerName: String?,
        championImage: String?,
        tierImage: String?,
        tierString: String?
    ) {
        PicassoUtils.display(ctx, championImage, imgProfileToolbar, true)
        PicassoUtils.display(ctx, championImage, imgProfile, true)
        PicassoUtils.display(ctx, tierImage, imgTier)
        txtName.text = makeNickname(summonerName)
        // tierString is never null here, because onCreate gives it "" as a fallback.
        txtTier.text = kotlin.String.format(
            getString(R.string.lol_base_on), tierString
        )
    }

    private fun setupViewPager(
        summonerName: String?,
        championId: String?
    ) {
        viewPager.adapter =
            ChampionScoreRankViewPagerAdapter(ctx, supportFragmentManager, summonerName, championId)

        // The tabs take their titles and count from the pager's adapter.
        tabs.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            // Positions 0 to 6 map to the seven analytics labels, and any other position logs
            // nothing. ViewPager does not call this for the page shown first, so the first tab is
            // logged only when the user comes back to it.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> { LolEventTracker.logEventChampScorecardRankChangeTab(ctx, "total") }
                    1 -> { LolEventTracker.logEventChampScorecardRankChangeTab(ctx, "kda") }
                    2 -> { LolEventTracker.logEventChampScorecardRankChangeTab(ctx, "damage") }
                    3 -> { LolEventTracker.logEventChampScorecardRankChangeTab(ctx, "vision") }
                    4 -> { LolEventTracker.logEventChampScorecardRankChangeTab(ctx, "survival") }
                    5 -> { LolEventTracker.logEventChampScorecardRankChangeTab(ctx, "object") }
                    6 -> { LolEventTracker.logEventChampScorecardRankChangeTab(ctx, "growth") }
                }
            }

            // Left empty because the interface needs all three callbacks, and only page selection
            // is used.
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
