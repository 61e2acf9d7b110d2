/*
 * Checks the performance screen that the summoner screen's performance layout opens. The ranked
 * page is a child fragment inside the LolPerformancePositionFragment, so the first test waits for
 * that page's factor list before it reads the tier, the recent-games count, the OP score rows and
 * the KDA factor, and then switches to the normal games page. The second test recreates the
 * activity and waits for the normal page, which the pager restores from the saved state, to show
 * the same two-game count.
 */
package gg.op.lol.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolPerformanceFragment
import gg.op.lol.android.fragments.LolPerformancePositionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PerformanceActivityTest : LolScreenTest() {

    @Test
    fun showsTheRankedPositionsAndTheNormalGames() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutPerformance).performClick()
        val screen = startNext(summoner, PerformanceActivity::class.java)
        // Evaluated again on each call, because the child fragment and its view exist only after
        // the pager builds them; the chain of safe calls gives null until then.
        val ranked = {
            screen.supportFragmentManager.fragments.filterIsInstance<LolPerformancePositionFragment>().firstOrNull()
                    ?.childFragmentManager?.fragments?.firstOrNull()?.view
        }
        // Five factor rows mark the ranked page as filled, and the !! uses below depend on this
        // wait.
        waitUntil { ranked()?.findViewById<RecyclerView>(R.id.factorRecyclerView)?.rows == 5 }

        assertEquals("G1", screen.text(R.id.txtShortTier))
        // every ranked solo game was played at mid
        assertEquals(screen.getString(R.string.lol_recent_20_games_performance, 7), ranked()!!.text(R.id.txtRecent20Games))
        // One score row per game, the same count of 7 that the recent-games text states.
        assertEquals(7, ranked()!!.findViewById<RecyclerView>(R.id.opScoreRecyclerView).rows)
        // Row 0 of the factor list is expected to be the KDA factor.
        val kda = ranked()!!.findViewById<RecyclerView>(R.id.factorRecyclerView).row(0)
        assertEquals(screen.getString(R.string.lol_kda), kda.text(R.id.txtKeyName))

        screen.findViewById<View>(R.id.layoutNormal).performClick()
        // single() requires exactly one LolPerformanceFragment after the tab click, and
        // requireView throws if that fragment has no view yet.
        val normal = screen.supportFragmentManager.fragments.filterIsInstance<LolPerformanceFragment>().single().requireView()
        assertEquals(screen.getString(R.string.lol_recent_20_games_performance, 2), normal.text(R.id.txtRecent20Games))
    }

    @Test
    fun aRecreatedScreenShowsTheNormalGamesAgain() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutPerformance).performClick()
        // The click on layoutPerformance queued the intent; a controller is built from it so the
        // test can recreate the activity.
        val controller = Robolectric.buildActivity(PerformanceActivity::class.java, shadowOf(summoner).nextStartedActivity).setup()
        // Takes the screen as a parameter so the same lookup works before and after recreate; it
        // returns null while the normal fragment or its view is missing, and also when more than
        // one is attached, since singleOrNull gives null then.
        val normal = { screen: PerformanceActivity -> screen.supportFragmentManager.fragments.filterIsInstance<LolPerformanceFragment>().singleOrNull()?.view?.text(R.id.txtRecent20Games) }
        // Formatted from the same string resource with the count 2, so the expected text follows
        // the resource wording.
        val twoGames = summoner.getString(R.string.lol_recent_20_games_performance, 2)
        try {
            // The normal page must be loaded before recreate saves the state.
            waitUntil { normal(controller.get()) == twoGames }
            // as after a rotation: the pager shows the pages restored from the saved state
            val screen = controller.recreate().get()
            // The recreated screen loads its pages again, so the test waits before it asserts.
            waitUntil { normal(screen) == twoGames }
            assertEquals(twoGames, normal(screen))
        } finally {
            controller.close()
        }
    }
}
