/*
 * Checks the duo screen opened from a summoner's party button. It lists the partners from the
 * summoner's recent games with their records, and a partner row opens that summoner. Both tests
 * wait for at least twelve rows in the summoner's game list before pressing the button, so the
 * games the duo screen counts are loaded. The second test rebuilds the screen through recreate and
 * checks that it still shows the partners.
 */
package gg.op.lol.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DuoActivityTest : LolScreenTest() {

    @Test
    fun listsThePartnersOfTheRecentGamesAndOpensOne() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutParty).performClick()
        val screen = startNext(summoner, DuoActivity::class.java)
        val partners = screen.findViewById<RecyclerView>(R.id.recyclerView)

        assertEquals(screen.getString(R.string.lol_recent_games, 12), screen.text(R.id.txtRecentGames))
        assertEquals(2, partners.rows)
        assertEquals(listOf("Quiet Spring", "2W 2L", "50%"), listOf(R.id.txtSummonerName, R.id.txtWinLoss, R.id.txtWinRate).map { partners.row(0).text(it) })
        // The win rate is wins over games played: 2 of 4 gives 50%, and 2 of 3 gives 66.7, shown
        // as 67%.
        assertEquals(listOf("Mild Thunder", "2W 1L", "67%"), listOf(R.id.txtSummonerName, R.id.txtWinLoss, R.id.txtWinRate).map { partners.row(1).text(it) })

        partners.row(1).performClick()
        val partner = startNext(screen, MatchesActivity::class.java)
        // The partner opens on the summoner screen, which loads the name on its own, so the test
        // waits for the header.
        waitUntil { partner.text(R.id.txtName) == "Mild Thunder" }
    }

    @Test
    fun aRecreatedScreenStillListsThePartners() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        summoner.findViewById<View>(R.id.layoutParty).performClick()
        // The controller is built outside start, so the test holds it for recreate and closes it
        // in finally, because closeScreens closes only the controllers that start made.
        val controller = Robolectric.buildActivity(DuoActivity::class.java, shadowOf(summoner).nextStartedActivity).setup()
        try {
            // as after a rotation: the holder that carried the partners is already empty
            val screen = controller.recreate().get()
            assertEquals(screen.getString(R.string.lol_recent_games, 12), screen.text(R.id.txtRecentGames))
            assertEquals(2, screen.findViewById<RecyclerView>(R.id.recyclerView).rows)
        } finally {
            controller.close()
        }
    }
}
