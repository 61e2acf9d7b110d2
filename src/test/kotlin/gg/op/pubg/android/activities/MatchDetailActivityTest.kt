/*
 * Follows a match from the player profile into the match detail screen. openNewestMatch loads a
 * profile by nickname, waits for its three recent matches and taps the first. The tests then read
 * the rank header, the tab titles and the rank tab's team rows, including a team's player dialog
 * that opens another profile. A last test rebuilds the detail screen by hand so it can recreate
 * and close it.
 */
package gg.op.pubg.android.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.R
import gg.op.pubg.android.dialogs.TeamPlayerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MatchDetailActivityTest : PubgScreenTest() {

    /** Taps ChickenMaster's newest match (m-steam-0001, squad, won) on the profile. */
    private fun openNewestMatch(): MatchDetailActivity {
        val profile = start(MatchesActivity::class.java, Intent(app, MatchesActivity::class.java).putExtra("userNickname", "ChickenMaster"))
        val matches = profile.findViewById<RecyclerView>(R.id.recyclerView)
        // Matches arrive asynchronously, and three is this player's match count in the fixture.
        waitUntil { matches.rows == 3 }
        matches.row(0).performClick()
        return startNext(profile, MatchDetailActivity::class.java)
    }

    @Test
    fun recentMatchRowOpensTheMatch() {
        val screen = openNewestMatch()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // The test treats a set pager adapter as the sign that the match has loaded.
        waitUntil { pager.adapter != null }

        assertEquals("1", screen.text(R.id.txtRank))
        assertEquals("3", screen.text(R.id.txtTotalRank))
        assertEquals(screen.getString(R.string.pubg_squad), screen.text(R.id.txtMode))
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        // Tab titles must equal the string array's entries, in order.
        assertEquals(screen.resources.getStringArray(R.array.pubg_match_detail_multi).toList(),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun rankTabListsTheTeamsAndATeamRowOffersItsPlayers() {
        val screen = openNewestMatch()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // The first page's fragment may appear later than the adapter, so the test waits for both.
        waitUntil { pager.adapter != null && screen.page(pager, 0) != null }

        val teams = screen.page(pager, 0)!!.findViewById<RecyclerView>(R.id.recyclerView)
        // the header, then the teams by rank
        assertEquals(4, teams.rows)
        val winners = teams.row(1)
        assertEquals("1", winners.text(R.id.txtRank))
        assertEquals("3", winners.text(R.id.txtKill))
        assertEquals("S", winners.text(R.id.txtScore))
        val names = winners.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("ChickenMaster", "PanFighter"), (0 until names.rows).map { names.row(it).text(R.id.txtUserName) })

        // Tapping a team row opens a dialog that lists that team's players.
        winners.performClick()
        val dialog = ShadowDialog.getLatestDialog() as TeamPlayerDialog
        val players = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, players.rows)
        val panFighter = players.row(1)
        assertEquals("PanFighter", panFighter.text(R.id.txtTitle))
        panFighter.performClick()

        // Picking a player closes the dialog and starts that player's profile through the nickname
        // extra.
        assertFalse(dialog.isShowing)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MatchesActivity::class.java.name, next.component?.className)
        assertEquals("PanFighter", next.getStringExtra("userNickname"))
    }

    @Test
    fun recreatedMatchStillShowsItsRank() {
        val profile = start(MatchesActivity::class.java, Intent(app, MatchesActivity::class.java).putExtra("userNickname", "ChickenMaster"))
        val matches = profile.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { matches.rows == 3 }
        matches.row(0).performClick()
        // Built directly from the started intent instead of through startNext, so this test owns
        // the controller and closes it at the end.
        val controller = Robolectric.buildActivity(MatchDetailActivity::class.java, shadowOf(profile).nextStartedActivity).setup()
        val screen = controller.recreate().get()
        assertEquals("1", screen.text(R.id.txtRank))
        controller.close()
    }
}
