/*
 * Checks the summoner screen: the profile and leagues, the paged game list, renew, the champion
 * and queue filters, the alert for an unknown name, and the server preference that picks which
 * region's summoner loads. The game list puts a summary row and an ad row before the games, so
 * game n sits at row n + 1, and twelve games fill 14 rows. Filters are picked from the dialog or
 * popup that their header views open, and each result is waited for by its row count.
 */
package gg.op.lol.android.activities

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MatchesActivityTest : LolScreenTest() {

    @Test
    fun showsProfileAndGamesPagesOnAndRenewBringsTheNewGame() {
        val screen = openSummoner("Hide on Lake")
        val games = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // the ten games of the first page, then the two of the second as the list laid out on a tall screen reaches its end
        waitUntil { games.rows == 14 }

        assertEquals("Hide on Lake", screen.text(R.id.txtName))
        assertEquals("312", screen.text(R.id.txtLevel))
        // The first league row carries the summoner's tier.
        assertEquals("Gold 1", screen.findViewById<RecyclerView>(R.id.recyclerLeagues).row(0).text(R.id.txtTier))
        // rows: summary, ad, then the newest game (a loss on Zed)
        assertEquals("7W 5L", games.row(0).text(R.id.txtWinLose))
        assertEquals("Ranked Solo", games.row(2).text(R.id.txtPosition))
        assertEquals("4", games.row(2).text(R.id.txtKill))
        assertEquals(screen.getString(R.string.lol_lose_short), games.row(2).text(R.id.txtGameResult))

        // Row 13 is the twelfth and oldest game of the two pages: 13 − 2 + 1 = 12.
        assertEquals("2", games.row(13).text(R.id.txtKill))

        // the renew brings in the game played since the last update
        screen.findViewById<View>(R.id.layoutRenew).performClick()
        // The progress shows at once on the click, before the renew answers.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.progressRenew).visibility)
        waitUntil { screen.findViewById<View>(R.id.progressRenew).visibility == View.GONE }
        // The new game becomes the newest row at index 2 and shows 9 kills.
        waitUntil { games.rows >= 12 && games.row(2).text(R.id.txtKill) == "9" }
        assertEquals(screen.getString(R.string.lol_win_short), games.row(2).text(R.id.txtGameResult))
        // and the list pages again: all thirteen games, down to the oldest
        waitUntil { games.rows == 15 }
        assertEquals(15, games.rows)
        // Thirteen games plus the two leading rows make 15 rows, and row 14 shows the same oldest
        // game that sat at row 13 before.
        assertEquals("2", games.row(14).text(R.id.txtKill))
    }

    @Test
    fun championFilterListsOnlyThatChampionsGames() {
        val screen = openSummoner("Hide on Lake")
        val games = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { games.rows >= 12 }

        screen.findViewById<View>(R.id.layoutChampion).performClick()
        val champions = ShadowDialog.getLatestDialog().list()
        // The champion is found by name among the dialog's rows and then tapped.
        val zed = (0 until champions.rows).map { champions.row(it) }.first { it.text(R.id.txtChampionName) == "Zed" }
        zed.performClick()
        // Five rows are the two leading rows plus three Zed games, whose kills are read from rows
        // 2 to 4.
        waitUntil { games.rows == 5 }

        assertEquals("Zed", screen.text(R.id.txtChampion))
        assertEquals(listOf("4", "5", "10"), (2..4).map { games.row(it).text(R.id.txtKill) })
    }

    @Test
    fun unknownNameShowsTheServersAnswerAndClosesOnConfirm() {
        val screen = openSummoner("Nobody Here")
        waitUntil { latestAlert()?.isShowing == true }

        // The alert shows the server's message as it came.
        assertEquals("No summoner named Nobody Here was found on this server.", latestAlert()!!.message())
        latestAlert()!!.confirm()
        // Confirming the alert finishes the screen.
        waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun queueFilterListsOnlyThatQueuesGames() {
        val screen = openSummoner("Hide on Lake")
        val games = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { games.rows >= 12 }

        screen.findViewById<View>(R.id.layoutType).performClick()
        // The queue choices come in a popup, and the shadow application keeps the last popup
        // shown.
        val popup = shadowOf(app).latestPopupWindow.contentView as ListView
        // "All" and "Ranked", then the queues: ARAM is the last
        popup.adapter.getView(popup.adapter.count - 1, null, popup).performClick()
        // Three rows are the two leading rows plus the one ARAM game.
        waitUntil { games.rows == 3 }

        assertEquals("ARAM", screen.text(R.id.txtGameQueue))
        assertEquals("ARAM", games.row(2).text(R.id.txtPosition))
    }

    @Test
    fun theServerPreferencePicksTheRegionsSummoner() {
        // The preference is set before the screen opens, so its first request already uses the na
        // server.
        PrefUtils.putPref(app, "domain", "na")
        val screen = openSummoner("hideonlake")
        // Four rows are the two leading rows plus this region's two games. The name is typed in
        // lower case without spaces, yet the header shows it spaced and capitalized, with a level
        // of its own.
        waitUntil { screen.findViewById<RecyclerView>(R.id.recyclerView).rows == 4 }

        assertEquals("Hide on Lake", screen.text(R.id.txtName))
        assertEquals("45", screen.text(R.id.txtLevel))
        assertEquals("Bronze 2", screen.findViewById<RecyclerView>(R.id.recyclerLeagues).row(0).text(R.id.txtTier))
    }
}
