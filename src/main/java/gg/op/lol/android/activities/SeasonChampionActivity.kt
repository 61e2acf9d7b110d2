/*
 * Shows one summoner's per-season champion statistics as tabbed pages in a ViewPager, with a popup
 * for switching season. openActivity places the two lists in the shared ExtendedDataHolder and the
 * scalar values in the Intent. onCreate reads them back, empties the holder, builds the popup
 * entries from the seasons, and calls initViews, which builds the pager and picks the tab mode.
 * Picking a season in the popup resets the page and rebuilds the pager. onSaveInstanceState keeps
 * both lists so that a recreated screen does not depend on the holder.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.adapters.viewpager.SeasonChampionViewPagerAdapter
import gg.op.lol.android.models.League
import gg.op.lol.android.models.Season
import gg.op.lol.android.models.Type
import gg.op.lol.android.utils.LolEventTracker
import kotlinx.android.synthetic.main.activity_season_champion.*

class SeasonChampionActivity : BaseActivity() {

    companion object {
        fun openActivity(context: Context, summonerName: String, season: String, playedSeasons: List<Season>, gameTypePosition: Int, positionLeagues: List<League>?) {
            // The lists go through the process-wide holder rather than the Intent, and onCreate
            // clears the holder, so each launch must go through this method.
            ExtendedDataHolder.getInstance().putExtra("playedSeasons", playedSeasons)
            ExtendedDataHolder.getInstance().putExtra("positionLeagues", positionLeagues)

            val intent = Intent(context, SeasonChampionActivity::class.java)
            intent.putExtra("summonerName", summonerName)
            intent.putExtra("season", season)
            // onCreate adds one to this value, so 0 opens the second tab.
            intent.putExtra("gameTypePosition", gameTypePosition)
            ActivityUtils.startActivity(context, intent)
        }
    }

    private var gameTypePosition = 0
    private var summonerName = ""
    private var season = ""
    // Stays null for the whole first initViewPager call, so page selections fired during that
    // setup are not logged; later calls find it already set.
    private var eventTag: String? = null
    private val playedSeasons = ArrayList<Season>()
    // Built from playedSeasons in the same order, so a popup position also indexes playedSeasons.
    private val typeList = ArrayList<Type>()
    private val positionLeagues = ArrayList<League>()
    private val window by lazy { ListPopupWindow(ctx) }
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx)
    }

    private fun initViewPager() {
        try {
            // A season of 13 or higher gets the leagues, and a lower one gets null. A non-numeric
            // value such as "" throws and falls back to null in the catch.
            viewPager.adapter = if (season.toInt() >= 13) {
                SeasonChampionViewPagerAdapter(ctx, supportFragmentManager, summonerName, season, positionLeagues)
            } else {
                SeasonChampionViewPagerAdapter(ctx, supportFragmentManager, summonerName, season, null)
            }
        } catch (e: Exception) {
            viewPager.adapter = SeasonChampionViewPagerAdapter(ctx, supportFragmentManager, summonerName, season, null)
        }

        tabLayout.setupWithViewPager(viewPager)
        // Removes the listener from the previous build so that rebuilding after a season change
        // does not stack listeners and log twice.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(choosePosition: Int, p1: Float, position: Int) {

            }

            // Only pages 0 to 3 map to a category label; any other page is not logged.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        if (eventTag != null) {
                            LolEventTracker.logEventSummonerTierInfoChangeRankCategory(
                                    ctx, "total"
                            )
                        }
                    }
                    1 -> {
                        if (eventTag != null) {
                            LolEventTracker.logEventSummonerTierInfoChangeRankCategory(
                                    ctx, "solo"
                            )
                        }
                    }
                    2 -> {
                        if (eventTag != null) {
                            LolEventTracker.logEventSummonerTierInfoChangeRankCategory(
                                    ctx, "flex5v5"
                            )
                        }
                    }
                    3 -> {
                        if (eventTag != null) {
                            LolEventTracker.logEventSummonerTierInfoChangeRankCategory(
                                    ctx, "flex3v3"
                            )
                        }
                    }
                }
            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener!!)

        // Jumps straight to the requested tab without the scroll animation.
        viewPager.setCurrentItem(gameTypePosition, false)
        eventTag = "SEND_EVENT"
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        layoutFilter.setOnClickListener(this)
        // Looks up the same view as the synthetic tabLayout reference used elsewhere.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(OnTabSelectedListener(tabLayout))

        txtSummonerName.text = summonerName
        // Shows the first played season's name, or an empty label when no seasons were passed.
        txtSeason.text = if (playedSeasons.isNotEmpty()) playedSeasons[0].name else ""

        initViewPager()
        setupTabLayoutMode()
    }

    private fun setupTabLayoutMode() {
        try {
            // Only the parse matters: a numeric season gives scrollable tabs, and anything else,
            // such as "", gives fixed tabs.
            season.toInt()
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        } catch (e: Exception) {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
    }

    private fun showListWPopupWindow(anchorView: View?, adapter: BaseAdapter) {
        // The lazily created window is reused, so an open popup is left as it is; otherwise the
        // anchor and adapter are replaced before each show.
        if (!window.isShowing) {
            window.anchorView = anchorView
            window.isModal = true
            // ListPopupWindow takes this offset in pixels.
            window.verticalOffset = 10
            window.setAdapter(adapter)
            window.show()
        }
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutClose -> finishActivity()

            R.id.layoutFilter -> {
                showListWPopupWindow(v, TypeWindowPopupAdapter(ctx, typeList, object : IAdapterCallback {
                    override fun callback(position: Int, value: String?) {
                        window.dismiss()

                        // The value is the first field of the picked Type, which is the season
                        // number as a string. Null becomes "", which leads to fixed tabs and no
                        // leagues.
                        season = value ?: ""
                        // Resets to the first tab, so the rebuilt pager opens on page 0 rather
                        // than on the launch tab.
                        gameTypePosition = 0
                        txtSeason.text = playedSeasons[position].name

                        setupTabLayoutMode()
                        initViewPager()
                    }
                }))

                // Logged on every tap of the filter, even when the popup is already showing.
                LolEventTracker.logEventSummonerTierInfoClickSeason(ctx)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_season_champion)

        // Both lists must be read before clear() below, or they are lost; a recreated screen reads
        // them back from its saved state. A missing entry is treated as an empty list.
        val mPlayedSeasons = (savedInstanceState?.getSerializable("playedSeasons") ?: ExtendedDataHolder.getInstance().getExtra("playedSeasons")) as List<Season>?
        val mPositionLeagues = (savedInstanceState?.getSerializable("positionLeagues") ?: ExtendedDataHolder.getInstance().getExtra("positionLeagues")) as List<League>?
        ExtendedDataHolder.getInstance().clear()

        // A missing list leaves playedSeasons empty, so typeList and the popup are empty too.
        playedSeasons.addAll(mPlayedSeasons ?: ArrayList())

        summonerName = intent.getStringExtra("summonerName") ?: ""
        season = intent.getStringExtra("season") ?: ""

        var position = intent.getIntExtra("gameTypePosition", -1)
        // A negative or missing value opens tab 0; otherwise the value is shifted by one, for
        // example 0 becomes 1 and 2 becomes 3.
        gameTypePosition = if (position < 0) {
            0
        } else {
            position += 1
            position
        }

        for (s in playedSeasons) {
            typeList.add(Type(s.season.toString(), s.name))
        }

        // Kept only for seasons the pager treats as 13 or later; an absent list becomes empty.
        positionLeagues.addAll(mPositionLeagues ?: ArrayList())

        initViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both fields are ArrayLists, so they can be stored as Serializable and read back first in
        // onCreate.
        outState.putSerializable("playedSeasons", playedSeasons)
        outState.putSerializable("positionLeagues", positionLeagues)
    }
}
