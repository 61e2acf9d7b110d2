/*
 * Covers the More tab of the main screen. It shows the registered live-game summoner with their
 * tier, opens ranking and settings, and blocks changing that summoner until the tier has loaded.
 * The second test starts from the splash so the main screen gets the splash's intent. It then
 * parks every AsyncTask the main screen queues in a list, so the tap happens while the tier is
 * still loading.
 */
package gg.op.lol.android.gen1

import android.os.AsyncTask
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.MainActivity
import gg.op.lol.android.activity.RegisterSummonerActivity
import gg.op.lol.android.activity.SettingActivity
import gg.op.lol.android.activity.SplashActivity
import gg.op.lol.android.activity.WebViewerActivity
import gg.op.lol.android.adapter.MainActivityViewPagerAdapter
import gg.op.lol.android.component.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class MoreFeaturesFragmentTest : Gen1ScreenTest() {

    @Test
    fun moreTabShowsTheRegisteredSummonersTierAndOpensItsMenus() {
        // The stored summoner is the one the tab fetches a tier for.
        pref("summonerNameForIngame", "Hide on bush")
        val main = startMain().get()
        // Tapping the fifth tab moves the pager to page 4, whose fragment view is read below.
        main.findViewById<LinearLayout>(R.id.tab_wrapper).getChildAt(4).performClick()
        val pager = main.findViewById<CustomViewPager>(R.id.pager)
        assertEquals(4, pager.currentItem)
        val more = (pager.adapter as MainActivityViewPagerAdapter).getItem(4).view!!

        waitUntil { more.findViewById<TextView>(R.id.textview_tier_information).text.toString() == "Challenger 1,204LP" }
        assertEquals("Challenger 1,204LP", more.findViewById<TextView>(R.id.textview_tier_information).text.toString())
        assertEquals("Hide on bush", more.findViewById<TextView>(R.id.textview_summoner_name_for_ingame).text.toString())
        assertEquals(View.VISIBLE, more.findViewById<View>(R.id.button_summoner_stats).visibility)

        tapRipple(more.findViewById(R.id.view_ranking_menu))
        val ranking = shadowOf(main).nextStartedActivity
        assertEquals(WebViewerActivity::class.java.name, ranking.component?.className)
        // Ranking opens in the in-app web viewer, with the ranking path at the end of its url
        // extra.
        assertTrue(ranking.getStringExtra("url")!!.endsWith("www.gen1.example/ranking/"))
        tapRipple(more.findViewById(R.id.view_setting_menu))
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun whileTheTierIsLoadingTheSummonerCannotBeChanged() {
        pref("summonerNameForIngame", "Hide on bush")
        val splash = start(SplashActivity::class.java)
        waitUntil { shadowOf(splash).peekNextStartedActivityForResult() != null }
        // the main screen's requests held back until the tap below
        val held = mutableListOf<Runnable>()
        // From here until the reset below, queued AsyncTasks are stored instead of run, so the
        // tier request is still pending when the tap happens.
        ShadowPausedAsyncTask.overrideExecutor { held.add(it) }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivityForResult.intent).setup().get()
        // The executor is restored before any tap so that later work runs on the pool again.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        val more = (main.findViewById<CustomViewPager>(R.id.pager).adapter as MainActivityViewPagerAdapter).getItem(4).view!!

        tapRipple(more.findViewById(R.id.button_edit_registered_summoner_name))
        // A tap made while the tier loads only raises this alert and opens nothing.
        assertEquals("The tier is being loaded.", alertText())
        // Releasing the held work lets the tier request finish, which makes the tier text visible.
        held.forEach { AsyncTask.THREAD_POOL_EXECUTOR.execute(it) }
        waitUntil { more.findViewById<TextView>(R.id.textview_tier_information).visibility == View.VISIBLE }
        // Clearing drops anything started earlier, so the next check sees only what the second tap
        // starts.
        shadowOf(main).clearNextStartedActivities()
        SystemClock.sleep(1000) // a second tap, not a double tap
        tapRipple(more.findViewById(R.id.button_edit_registered_summoner_name))
        assertEquals(RegisterSummonerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
