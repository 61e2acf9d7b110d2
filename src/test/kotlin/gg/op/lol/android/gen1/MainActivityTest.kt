/*
 * Checks which main tabs and which first page appear for each server: the default Korean server
 * and a stored European one. visibleTabs turns each child of the tab strip into a visibility flag
 * in tab order, so each expected list reads as the five tabs from left to right.
 */
package gg.op.lol.android.gen1

import android.view.View
import android.widget.LinearLayout
import gg.op.lol.android.R
import gg.op.lol.android.activity.MainActivity
import gg.op.lol.android.adapter.MainActivityViewPagerAdapter
import gg.op.lol.android.component.CustomViewPager
import gg.op.lol.android.fragment.EsportsHomeFragment
import gg.op.lol.android.fragment.LoLFeedFragment
import gg.op.lol.android.fragment.MainFragment
import gg.op.lol.android.fragment.MoreFeaturesFragment
import gg.op.lol.android.fragment.SummonerHistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : Gen1ScreenTest() {

    private fun visibleTabs(main: MainActivity): List<Boolean> = main.findViewById<LinearLayout>(R.id.tab_wrapper).let { tabs ->
        (0 until tabs.childCount).map { tabs.getChildAt(it).visibility == View.VISIBLE }
    }

    @Test
    fun koreaShowsFeedEsportsTopicAndMoreTabsAndTheNoticeOnce() {
        val main = startMain().get()

        val pager = main.findViewById<CustomViewPager>(R.id.pager)
        assertEquals(listOf(MainFragment::class.java, SummonerHistoryFragment::class.java, EsportsHomeFragment::class.java,
                LoLFeedFragment::class.java, MoreFeaturesFragment::class.java),
                (0 until 5).map { (pager.adapter as MainActivityViewPagerAdapter).getItem(it).javaClass })
        // In Korea only the second tab is hidden.
        assertEquals(listOf(true, false, true, true, true), visibleTabs(main))
        assertEquals(0, pager.currentItem)
        // The notice from the splash answer is shown when the main screen first opens.
        assertEquals(listOf("The spring season starts this week."), shownAlertTexts().filter { it.contains("spring") })

        // A second main screen built from the same intent must not show the notice again, so the
        // count stays at 1.
        Robolectric.buildActivity(MainActivity::class.java, main.intent).setup()
        assertEquals(1, shownAlertTexts().count { it.contains("spring") })
    }

    @Test
    fun anotherServerOpensOnTheSummonerSearchPageWithoutTopic() {
        pref("config.serverDomainHead", "euw")
        val main = startMain().get()

        // Outside Korea the first and fourth tabs are hidden, and the pager opens on page 1
        // instead of page 0.
        assertEquals(listOf(false, true, true, false, true), visibleTabs(main))
        val pager = main.findViewById<CustomViewPager>(R.id.pager)
        assertEquals(1, pager.currentItem)
        // The fragment view of page 1 carries the summoner search field, visible at once.
        assertEquals(View.VISIBLE, (pager.adapter as MainActivityViewPagerAdapter).getItem(1).view!!
                .findViewById<View>(R.id.edittext_summoner_name).visibility)
    }
}
