/*
 * Checks the game detail screen opened from a game row on the summoner screen. The tests cover the
 * overall tab with both teams and their players, the team analysis and build tabs, and a recreated
 * screen that still shows the same game. Rows 0 and 1 of the summoner's list are the summary and
 * an ad, so row 2 is the newest game. Tabs are switched by clicking their header views, and each
 * tab's fragment is found through fragmentView once it is made.
 */
package gg.op.lol.android.activities

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolBuildGameDetailFragment
import gg.op.lol.android.fragments.LolTeamGameDetailGraphFragment
import gg.op.lol.android.fragments.LolTotalGameDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MatchDetailActivityTest : LolScreenTest() {

    @Test
    fun gameRowOpensTotalTeamAnalysisAndBuildTabs() {
        val summoner = openSummoner("Hide on Lake")
        val games = summoner.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { games.rows >= 12 }
        // the newest game listed: a loss on Zed
        games.row(2).performClick()
        val screen = startNext(summoner, MatchDetailActivity::class.java)
        // The overall tab has one row per team, so two rows means both teams are bound.
        waitUntil { screen.fragmentView(LolTotalGameDetailFragment::class.java)?.findViewById<RecyclerView>(R.id.recyclerView)?.rows == 2 }

        assertEquals(screen.getString(R.string.lol_loss), screen.text(R.id.txtResult))
        assertEquals("33:30", screen.text(R.id.txtPlayedTime))
        val blue = screen.fragmentView(LolTotalGameDetailFragment::class.java)!!.findViewById<RecyclerView>(R.id.recyclerView).row(0)
        assertEquals(screen.getString(R.string.lol_team_blue), blue.text(R.id.txtTeamId))
        assertEquals("36", blue.text(R.id.txtKill))
        // Each team row holds a nested list of its players, and index 2 of the blue team is the
        // summoner.
        val me = blue.findViewById<RecyclerView>(R.id.recyclerView).row(2)
        assertEquals("Hide on Lake", me.text(R.id.txtName))
        // The KDA is shown with two decimals against 1.
        assertEquals("1.17:1", me.text(R.id.txtKDA))
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.layoutSection).visibility)

        // team analysis opens on the OP score page: team sums, best score first
        screen.findViewById<View>(R.id.layoutTeam).performClick()
        waitUntil { screen.fragmentView(LolTeamGameDetailGraphFragment::class.java) != null }
        val scores = screen.fragmentView(LolTeamGameDetailGraphFragment::class.java)!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 compares the summed scores of the winning and losing teams; the rows after it give
        // each player's score and rank.
        assertEquals("35.3", scores.row(0).text(R.id.txtWinValue))
        assertEquals("29.6", scores.row(0).text(R.id.txtLoseValue))
        assertEquals("8.4", scores.row(1).text(R.id.txtValue))
        assertEquals("1st", scores.row(1).text(R.id.txtRank))

        screen.findViewById<View>(R.id.layoutBuild).performClick()
        // The build fragment is made only on the tab's first click, so the test waits for its
        // view.
        waitUntil { screen.fragmentView(LolBuildGameDetailFragment::class.java) != null }
        val build = screen.fragmentView(LolBuildGameDetailFragment::class.java)!!
        assertEquals("Domination", build.text(R.id.txtPrimaryRune))
        assertEquals("Precision", build.text(R.id.txtSubRune))
        assertEquals(5, build.findViewById<ViewGroup>(R.id.flowLayout).childCount)
    }

    @Test
    fun aRecreatedDetailStillShowsItsGame() {
        val summoner = openSummoner("Hide on Lake")
        val games = summoner.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { games.rows >= 12 }
        games.row(2).performClick()
        // The controller is built outside start so that the test can recreate it and close it in
        // finally; closeScreens does not track it.
        val controller = Robolectric.buildActivity(MatchDetailActivity::class.java, shadowOf(summoner).nextStartedActivity).setup()
        try {
            // The first instance must show the game before recreate, so the recreated one has a
            // loaded screen to match.
            waitUntil { controller.get().text(R.id.txtPlayedTime) == "33:30" }
            // as after a rotation: the holder that carried the ids is already empty
            val screen = controller.recreate().get()
            waitUntil { screen.text(R.id.txtPlayedTime) == "33:30" }
            assertEquals(screen.getString(R.string.lol_loss), screen.text(R.id.txtResult))
            assertEquals("33:30", screen.text(R.id.txtPlayedTime))
        } finally {
            controller.close()
        }
    }
}
