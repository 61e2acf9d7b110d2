/*
 * Checks the player profile screen opened by nickname. It covers the rank cards and recent
 * matches, the not-found alert for an unknown name, a renew that clears and then refills the match
 * list, and the mode popup that narrows the list to one mode. Each test starts the screen with the
 * same intent extra and polls until the asynchronous load fills the lists.
 */
package gg.op.pubg.android.activities

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.enums.ModeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MatchesActivityTest : PubgScreenTest() {

    /** As the search box opens a player (MatchesActivity.openActivity). */
    private fun openProfile(nickname: String): MatchesActivity =
        start(MatchesActivity::class.java, Intent(app, MatchesActivity::class.java).putExtra("userNickname", nickname))

    @Test
    fun showsThePlayerWithRankCardsAndRecentMatches() {
        loadConsts()
        val screen = openProfile("ChickenMaster")
        val matches = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val modes = screen.findViewById<RecyclerView>(R.id.modeRecyclerView)
        // One rank card is expected for each ModeType value.
        waitUntil { matches.rows == 3 && modes.rows == ModeType.values().size }

        assertEquals("ChickenMaster", screen.text(R.id.txtName))
        assertEquals("1,912", modes.row(0).text(R.id.txtRating))
        // newest first: the squad win of m-steam-0001 (3 teams), then the solo win, then 2nd of 2
        val first = matches.row(0)
        // In the match row the rank carries a # prefix, while the detail screen shows the bare
        // number.
        assertEquals("#1", first.text(R.id.txtRank))
        assertEquals("3", first.text(R.id.txtTotalRank))
        assertEquals("2", first.text(R.id.txtKill))
        assertEquals(screen.getString(R.string.pubg_win), first.text(R.id.txtResult))
        assertEquals("#2", matches.row(2).text(R.id.txtRank))
        // A second place shows the top result rather than a win.
        assertEquals(screen.getString(R.string.pubg_top), matches.row(2).text(R.id.txtResult))
    }

    @Test
    fun unknownNameShowsNotFoundAndClosesOnConfirm() {
        val screen = openProfile("nobody")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.msg_no_player, "nobody"), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The profile content stays hidden while the alert shows.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.coordinatorLayout).visibility)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun renewEmptiesAndRefillsTheMatches() {
        val screen = openProfile("ChickenMaster")
        val matches = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { matches.rows == 3 }
        // Records the row count at each change notification, so the emptying and refilling can be
        // seen in order.
        val seen = mutableListOf<Int>()
        // Registered after the first load, so only the renew's notifications are recorded.
        matches.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { seen += matches.rows }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { seen += matches.rows }
        })

        screen.findViewById<View>(R.id.layoutRenew).performClick()
        // The progress view shows as soon as the renew is tapped, before any data returns.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.progressRenew).visibility)
        waitUntil { screen.findViewById<View>(R.id.txtRenew).visibility == View.VISIBLE }

        // The list is emptied to 0 rows first, then filled back to the same 3 matches.
        assertEquals(listOf(0, 3), seen)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressRenew).visibility)
        assertEquals("ChickenMaster", screen.text(R.id.txtName))
    }

    @Test
    fun modePopupListsOnlyThatModesMatches() {
        val screen = openProfile("ChickenMaster")
        val matches = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { matches.rows == 3 }

        screen.findViewById<View>(R.id.layoutGameMode).performClick()
        // The mode picker is a popup window whose content is a ListView, so the item is tapped
        // through its adapter's view.
        val popup = shadowOf(app).latestPopupWindow.contentView as ListView
        // "All" first, then the modes of pubg_game_mode: position 7 is Squad
        popup.adapter.getView(7, null, popup).performClick()
        // Only the squad match, with 3 teams, remains.
        waitUntil { matches.rows == 1 }

        assertEquals(screen.getString(R.string.pubg_squad), screen.text(R.id.txtGameMode))
        assertEquals("3", matches.row(0).text(R.id.txtTotalRank))
    }
}
