/*
 * Checks the lane-change screen opened from the live-game screen. Reordering the blue team there
 * and confirming sends the new order back, and the team list on the live-game screen shows it. The
 * two screens run under separate controllers, so the first test hands the result back by hand
 * against the request it saved. The second test recreates the lane-change screen and checks that
 * each team still lists five players.
 */
package gg.op.lol.android.activities

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.helper.ItemTouchHelperAdapter
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolInGameTeamFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineChangeActivityTest : LolScreenTest() {

    @Test
    fun newLaneOrderReachesTheLiveGame() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutInGame).performClick()
        waitUntil { shadowOf(summoner).peekNextStartedActivity() != null }
        val inGame = startNext(summoner, InGameActivity::class.java)
        val team = { inGame.fragmentView(LolInGameTeamFragment::class.java)!!.findViewById<RecyclerView>(R.id.recyclerView) }
        waitUntil { team().rows == 7 }

        inGame.findViewById<View>(R.id.layoutLine).performClick()
        // The request is peeked before startNext, which takes the same intent off the queue; its
        // intent is needed later to match the result to this request.
        val request = shadowOf(inGame).peekNextStartedActivityForResult()
        val screen = startNext(inGame, LineChangeActivity::class.java)
        val blue = screen.findViewById<RecyclerView>(R.id.blueTeamRecyclerView)
        assertEquals(5, blue.rows)
        // the top laner dragged down to mid
        (blue.adapter as ItemTouchHelperAdapter).onItemMove(0, 2, 0, 0)
        screen.findViewById<View>(R.id.layoutConfirm).performClick()
        // This delivers the lane screen's result code and intent to the live-game screen as the
        // answer to the saved request.
        shadowOf(inGame).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The live-game list rebinds after the result, so the test waits for the new name on the
        // first player row.
        waitUntil { team().row(1).text(R.id.txtSummonerName) == "Quiet Spring" }
        // Team row 0 is the header, so rows 1 to 3 hold blue positions 0 to 2. Moving 0 to 2 turns
        // the order a, b, c into b, c, a, so the former first player ends on row 3.
        assertEquals(listOf("Quiet Spring", "Hide on Lake", "Red Kite"), (1..3).map { team().row(it).text(R.id.txtSummonerName) })
        // Each row pairs both sides, so the red player on row 1 is checked as well.
        assertEquals("Iron Gate", team().row(1).text(R.id.txtSummonerNameR))
    }

    @Test
    fun aRecreatedScreenStillListsBothTeams() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutInGame).performClick()
        waitUntil { shadowOf(summoner).peekNextStartedActivity() != null }
        val inGame = startNext(summoner, InGameActivity::class.java)
        waitUntil { inGame.fragmentView(LolInGameTeamFragment::class.java)?.findViewById<RecyclerView>(R.id.recyclerView)?.rows == 7 }
        inGame.findViewById<View>(R.id.layoutLine).performClick()
        // The controller is built outside start so that the test can recreate it and close it in
        // finally.
        val controller = Robolectric.buildActivity(LineChangeActivity::class.java, shadowOf(inGame).nextStartedActivity).setup()
        try {
            // as after a rotation: the holder that carried the game is already empty
            val screen = controller.recreate().get()
            assertEquals(5, screen.findViewById<RecyclerView>(R.id.blueTeamRecyclerView).rows)
            assertEquals(5, screen.findViewById<RecyclerView>(R.id.redTeamRecyclerView).rows)
        } finally {
            controller.close()
        }
    }
}
