/*
 * Checks the season champions screen that a league row of the summoner screen opens. Each test
 * waits for the summoner list, taps layoutContent in the first league row and uses the
 * SeasonChampionActivity started from the queued intent. The pager can hold several
 * LolSeasonChampionFragment pages, so the solo page is picked by its queueType argument. The tests
 * cover the season label and the selected page, the order of the solo page's rows, and that the
 * season and the position leagues both come back after a recreate.
 */
package gg.op.lol.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolSeasonChampionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeasonChampionActivityTest : LolScreenTest() {

    @Test
    fun soloLeagueOpensTheSeasonsSoloChampions() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        // The first league row is the one that opens the season's solo champions.
        summoner.findViewById<RecyclerView>(R.id.recyclerLeagues).row(0).findViewById<View>(R.id.layoutContent).performClick()
        val screen = startNext(summoner, SeasonChampionActivity::class.java)

        assertEquals("Season 2023", screen.text(R.id.txtSeason))
        // The pager starts on index 1, not on the first page, when opened from this row.
        assertEquals(1, screen.findViewById<ViewPager>(R.id.viewPager).currentItem)
        // Evaluated again on each call, because the page fragment and its view appear only after
        // the pager creates them.
        val solo = { screen.supportFragmentManager.fragments.firstOrNull { it is LolSeasonChampionFragment && it.arguments?.getString("queueType") == "soloranked" }?.view }
        // Five rows: one row holding the position leagues, then four champions.
        waitUntil { solo()?.findViewById<RecyclerView>(R.id.recyclerView)?.rows == 5 }
        val champions = solo()!!.findViewById<RecyclerView>(R.id.recyclerView)

        // the position leagues first, then the champions most played first
        assertEquals("Gold 1", champions.row(0).findViewById<RecyclerView>(R.id.recyclerView).row(0).text(R.id.txtTier))
        // The range 1..4 skips row 0, the nested league list.
        assertEquals(listOf("Zed", "Syndra", "Ahri", "Orianna"), (1..4).map { champions.row(it).text(R.id.txtChampionName) })
        // Zed, first in the list, has 2 games.
        assertEquals("2 games", champions.row(1).text(R.id.txtGameCount))
        // a game without a death
        assertEquals("6.0 / 0.0 / 7.0", champions.row(2).text(R.id.txtKDA))
        // With zero deaths the ratio has nothing to divide by, so the average KDA shows Perfect
        // instead of a number.
        assertEquals("Perfect", champions.row(2).text(R.id.txtAvgKDA))
    }

    @Test
    fun aRecreatedScreenStillShowsItsSeason() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<RecyclerView>(R.id.recyclerLeagues).row(0).findViewById<View>(R.id.layoutContent).performClick()
        // The league row click queued the intent; a controller is built from it so the test can
        // recreate the activity.
        val controller = Robolectric.buildActivity(SeasonChampionActivity::class.java, shadowOf(summoner).nextStartedActivity).setup()
        try {
            // as after a rotation: the holder that carried the seasons is already empty
            val screen = controller.recreate().get()
            // Read straight after recreate with no wait, so the label must already be set while
            // the recreated activity is set up.
            assertEquals("Season 2023", screen.text(R.id.txtSeason))
        } finally {
            controller.close()
        }
    }

    @Test
    fun aRecreatedSoloPageStillShowsThePositionLeagues() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<RecyclerView>(R.id.recyclerLeagues).row(0).findViewById<View>(R.id.layoutContent).performClick()
        val controller = Robolectric.buildActivity(SeasonChampionActivity::class.java, shadowOf(summoner).nextStartedActivity).setup()
        // Takes the screen as a parameter so the same lookup works on the activity before and
        // after recreate.
        val solo = { screen: SeasonChampionActivity -> screen.supportFragmentManager.fragments.firstOrNull { it is LolSeasonChampionFragment && it.arguments?.getString("queueType") == "soloranked" }?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        try {
            // The solo page must be filled before recreate saves the state.
            waitUntil { solo(controller.get())?.rows == 5 }
            // as after a rotation: the pager shows the pages restored from the saved state
            val screen = controller.recreate().get()
            waitUntil { solo(screen)?.rows == 5 }
            assertEquals(5, solo(screen)?.rows)
            // The nested league row must come back too, not only the row count.
            assertEquals("Gold 1", solo(screen)!!.row(0).findViewById<RecyclerView>(R.id.recyclerView).row(0).text(R.id.txtTier))
        } finally {
            controller.close()
        }
    }
}
