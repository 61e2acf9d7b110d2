package gg.op.lol.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.dialogs.InGameDialog
import gg.op.lol.android.fragments.LolInGameBuildFragment
import gg.op.lol.android.fragments.LolInGameTeamFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Checks the live-game screen opened from the summoner screen's live-game button. The tests cover
 * both teams, the help dialog on the first live game, the build for the summoner's champion and
 * the alert for a summoner who is not in a game. openLiveGame waits for the game list and then for
 * a started activity, because the click does not request the live-game screen at once. Team and
 * build views are read from fragments found through fragmentView.
 */
@RunWith(RobolectricTestRunner::class)
class InGameActivityTest : LolScreenTest() {

    /** As the summoner screen's live-game button opens it (MatchesViewPresenter.callInGameInfo). */
    private fun openLiveGame(name: String): InGameActivity {
        val summoner = openSummoner(name)
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutInGame).performClick()
        // The live-game screen is requested only after the button's call answers, so the test
        // waits for the request before taking it.
        waitUntil { shadowOf(summoner).peekNextStartedActivity() != null }
        return startNext(summoner, InGameActivity::class.java)
    }

    @Test
    fun showsBothTeamsTheHelpAndTheBuildOfTheSummonersChampion() {
        val screen = openLiveGame("Hide on Lake")
        // This is a lambda and not a value because the pager may make the fragment and its list
        // later, so each call looks them up again.
        val team = { screen.fragmentView(LolInGameTeamFragment::class.java)!!.findViewById<RecyclerView>(R.id.recyclerView) }
        waitUntil { team().rows == 7 }

        // the help shows on the first live game
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help is InGameDialog && help.isShowing)
        // The help is closed through its own close view before the rows are read.
        help.findViewById<View>(R.id.layoutClose).performClick()

        assertEquals("Ranked Solo", team().row(0).text(R.id.txtPosition))
        val mid = team().row(3)
        // Each row pairs a player of one team, read through the plain ids, with a player of the
        // other team, read through the ids that end in R. Row 3 holds the summoner, who is marked
        // by imgMe.
        assertEquals(listOf("Hide on Lake", "G1", "S1", "Perfect"), listOf(R.id.txtSummonerName, R.id.txtTier, R.id.txtPrevTier, R.id.txtKDA).map { mid.text(it) })
        assertEquals(View.VISIBLE, mid.findViewById<View>(R.id.imgMe).visibility)
        assertEquals(listOf("Night Lamp", "-"), listOf(R.id.txtSummonerNameR, R.id.txtTierR).map { mid.text(it) })

        // the build of the stored games on the summoner's champion at its position: two starting items (one bought
        // twice) and the three items most finished
        val build = screen.fragmentView(LolInGameBuildFragment::class.java)!!
        // The build fills in after the team list, so the wait is on the count of final items and
        // not only on the fragment.
        waitUntil { build.findViewById<RecyclerView>(R.id.finalRecyclerView).rows == 3 }
        val starters = build.findViewById<RecyclerView>(R.id.starterItemsRecyclerView)
        assertEquals(2, starters.rows)
        // A count of 2 on row 1 is the starting item bought twice.
        assertEquals("2", starters.row(1).text(R.id.txtCount))
        assertEquals(3, build.findViewById<RecyclerView>(R.id.finalRecyclerView).rows)
        assertEquals(View.VISIBLE, build.findViewById<View>(R.id.scrollView).visibility)
    }

    @Test
    fun summonerNotInAGameGetsTheServersAnswer() {
        val summoner = openSummoner("Mild Thunder")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows > 0 }
        summoner.findViewById<View>(R.id.layoutInGame).performClick()
        // The server's answer is shown in an AlertDialog, so the test waits until one is showing.
        waitUntil { latestAlert()?.isShowing == true }

        assertEquals("Mild Thunder is not in a game now.", latestAlert()!!.message())
        // No live-game screen is requested, and the summoner screen keeps its live-game label
        // visible.
        assertNull(shadowOf(summoner).peekNextStartedActivity())
        assertEquals(View.VISIBLE, summoner.findViewById<View>(R.id.txtInGame).visibility)
    }

    @Test
    fun aRecreatedScreenShowsBothTeamsAgain() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutInGame).performClick()
        waitUntil { shadowOf(summoner).peekNextStartedActivity() != null }
        // The controller is built outside start so that the test can recreate it and close it in
        // finally; closeScreens does not track it.
        val controller = Robolectric.buildActivity(InGameActivity::class.java, shadowOf(summoner).nextStartedActivity).setup()
        val team = { screen: InGameActivity -> screen.fragmentView(LolInGameTeamFragment::class.java)?.findViewById<RecyclerView>(R.id.recyclerView)?.rows }
        try {
            // The first instance must show its seven rows before recreate, so the saved state
            // holds pages that were made.
            waitUntil { team(controller.get()) == 7 }
            // as after a rotation: the pager shows the pages restored from the saved state
            val screen = controller.recreate().get()
            // The restored pager may bind its fragments later, so the count is waited for before
            // it is checked.
            waitUntil { team(screen) == 7 }
            assertEquals(7, team(screen))
        } finally {
            controller.close()
        }
    }
}
