/*
 * Checks the scorecard screen, PlayHistoryActivity. It covers the summary of the most played
 * champion with its counters, best and worst games and achievements, then the list of other
 * champions, whose lock a tap removes when no ad can be shown, and the dialog of recommended
 * champions that starts a champion's detail. A summoner without scores gets the empty-result
 * layout instead. The last test starts the screen through PlayHistoryActivity.openActivity so that
 * it holds a controller and can recreate the screen, checking that the champion comes back without
 * the holder that first carried the summoner.
 */
package gg.op.lol.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.lol.android.R
import gg.op.lol.android.dialogs.ChampionRecommendDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayHistoryActivityTest : ChampionScreenTest() {

    @Test
    fun scorecardShowsTheMostPlayedChampionAndRecommendsChampionsOfAnother() {
        val screen = openScorecard("Hide on Lake")

        assertEquals("Hide on Lake's", screen.text(R.id.txtName))
        assertEquals("Ahri", screen.text(R.id.txtChampionName))
        assertEquals("Tier 1", screen.text(R.id.txtChampionTier))
        assertEquals("60.0%", screen.text(R.id.txtWinRate))
        assertEquals("3.65:1", screen.text(R.id.txtKDA))
        assertEquals("72.4", screen.text(R.id.txtScore))
        assertEquals("Top 14.7%", screen.text(R.id.txtScoreLabel))
        // The description is shown wrapped in literal double quotes.
        assertEquals("\"Deals heavy damage in every fight\"", screen.text(R.id.txtChampionScoreDescription))
        // the lane opponents beaten least first, the best and worst games, the top achievements
        val counters = screen.findViewById<RecyclerView>(R.id.counterChampRecyclerView)
        assertEquals(listOf("Karma", "Katarina", "Lux"), counters.texts(R.id.txtChampionName))
        // Row 1 is Katarina, with one win and one loss: 1 of 2 games won gives the 50% shown in
        // brackets.
        assertEquals("1W 1L", counters.row(1).text(R.id.txtWinLose))
        assertEquals("(50%)", counters.row(1).text(R.id.txtWinRate))
        assertEquals("15.00:1", screen.text(R.id.txtKDABest))
        assertEquals("0.83:1", screen.text(R.id.txtKDAWorst))
        assertEquals(listOf("Solo kill", "Double kill", "First blood", "Tower breaker"),
            screen.findViewById<RecyclerView>(R.id.achievementRecyclerView).texts(R.id.txtAchievementName))

        // the other champions are locked; with no ad to watch, a tap unlocks them
        val champions = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the first row carries the word games; the others show the bare count, in the
        // falling order 5, 4, 3.
        assertEquals(listOf("5 games", "4", "3"), champions.texts(R.id.txtGameCount))
        assertEquals(View.VISIBLE, champions.row(1).findViewById<View>(R.id.layoutLock).visibility)
        // The first tap only shows the no-ads toast and removes the lock; the summary still shows
        // the same champion.
        champions.row(1).performClick()
        assertEquals(screen.getString(R.string.message_no_ads), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, champions.row(1).findViewById<View>(R.id.layoutLock).visibility)
        // A second tap on the row, now unlocked, switches the summary to Katarina, which loads
        // later, hence the wait.
        champions.row(1).performClick()
        waitUntil { screen.text(R.id.txtChampionName) == "Katarina" }
        assertEquals("50.0%", screen.text(R.id.txtWinRate))
        assertEquals("1.95:1", screen.text(R.id.txtKDA))

        // the champions that Katarina's players also play
        screen.findViewById<View>(R.id.layoutChampionRecommend).performClick()
        // The cast fails if the latest dialog is of any other type, so the tap must have opened
        // the recommendation dialog.
        val dialog = ShadowDialog.getLatestDialog() as ChampionRecommendDialog
        val recommended = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The dialog fills its list after it opens, so the rows are read only once both are there.
        waitUntil { recommended.rows == 2 }
        assertEquals("Players who play Katarina also play", dialog.findViewById<android.widget.TextView>(R.id.txtMessage).text.toString())
        assertEquals(listOf("Ahri", "Lux"), recommended.texts(R.id.txtChampionName))
        // Row 1 is Lux; the detail screen gets the lowercase key through ExtendedDataHolder, not
        // through the intent extras.
        recommended.row(1).performClick()
        assertEquals(ChampionDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals("lux", ExtendedDataHolder.instance.getExtra("championKey"))
    }

    @Test
    fun summonerWithoutScorecardShowsNoResult() {
        // A summoner with no scorecard data.
        val screen = openScorecard("NoScoresYet")

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutNoneResult).visibility)
        // The empty-result layout replaces the content layout, which must be hidden, not just
        // covered.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutPlayStyleContent).visibility)
        assertEquals(screen.getString(R.string.lol_no_play_style_result), screen.text(R.id.txtMessage))
    }

    @Test
    fun aRecreatedScorecardShowsItsChampionAgain() {
        val host = host()
        // The host only records the start; the intent it queued is then built into a controller.
        PlayHistoryActivity.openActivity(host, summoner("Hide on Lake"), "summoner")
        val controller = Robolectric.buildActivity(PlayHistoryActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        try {
            // Ahri is the most played champion, so the scorecard opens on her.
            waitUntil { controller.get().text(R.id.txtChampionName) == "Ahri" }
            // as after a rotation: the holder that carried the summoner is already empty
            val screen = controller.recreate().get()
            // The recreated screen loads its champion again, so the test waits before it reads.
            waitUntil { screen.text(R.id.txtChampionName) == "Ahri" }
            // The name field adds 's to the summoner name, and it must come back after the
            // recreate as well.
            assertEquals("Hide on Lake's", screen.text(R.id.txtName))
            assertEquals("Ahri", screen.text(R.id.txtChampionName))
        } finally {
            // Closed in finally, so the activity is torn down even when an assertion fails.
            controller.close()
        }
    }
}
