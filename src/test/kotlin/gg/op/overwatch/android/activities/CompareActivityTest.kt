/*
 * Tests the Overwatch compare flow from a player's profile: profile, then most played competitive
 * hero, then compare, then choosing a second player. `openCompare` walks the first steps through
 * `startNext`, which checks the class of each requested screen and starts it. It also adds a
 * controller each time, so `controllers.last()` is always the screen started most recently.
 * Choices made on the select screen go back to compare only when a test delivers them with
 * `receiveResult`. The recreation tests rebuild that last controller to check that the screens
 * keep their state.
 */
package gg.op.overwatch.android.activities

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import gg.op.overwatch.android.fragments.OverwatchCompareLeaderboardFragment
import gg.op.overwatch.android.fragments.OverwatchCompareSearchFragment
import gg.op.overwatch.android.fragments.OverwatchHeroSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompareActivityTest : OverwatchTestBase() {

    /** Zenith's profile, its most played competitive hero (Ironclad), then compare on the summary tab. */
    private fun openCompare(): CompareActivity {
        // The profile list has one header row plus the three heroes, so it waits for four rows.
        val profile = profileWithHeroes("Zenith-1234", 3)
        // Row 1 is the first hero after the header.
        profile.findViewById<RecyclerView>(R.id.recyclerView).row(1).performClick()
        val hero = startNext(profile, HeroDetailCompetitiveActivity::class.java)
        // `single()` throws unless the hero screen holds exactly one summary fragment.
        hero.supportFragmentManager.fragments.filterIsInstance<OverwatchHeroSummaryFragment>().single()
                .requireView().findViewById<View>(R.id.layoutPlayerCompare).performClick()
        return startNext(hero, CompareActivity::class.java)
    }

    /**
     * Each name comes from a row laid out through `row`, so rows outside the visible area are read
     * as well.
     */
    private fun RecyclerView.names() = (0 until rows).map { row(it).text(R.id.txtName) }

    @Test
    fun playerPickedFromTheHeroLeaderboardIsComparedWithTheCurrentPlayer() {
        val compare = openCompare()
        assertEquals("Zenith#1234", compare.text(R.id.txtNickname1))
        assertEquals("3,410", compare.text(R.id.txtSkillRating1))

        // Opens the select screen for a result.
        compare.findViewById<View>(R.id.layoutCompare).performClick()
        // Only peeked, so the same intent is still there for `startNext` to take right after.
        val request = shadowOf(compare).peekNextStartedActivityForResult()
        assertEquals(100, request.requestCode)
        val select = startNext(compare, CompareSelectActivity::class.java)
        // Page 1 is the hero leaderboard, and showing it creates its fragment.
        select.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val board = select.supportFragmentManager.fragments.filterIsInstance<OverwatchCompareLeaderboardFragment>().single()
                .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // the competitive players of Ironclad, best rating first
        waitUntil { board.rows == 3 }
        // Zenith, the current player, is listed last, below the better-rated players.
        assertEquals(listOf("Zephyr#3333", "Nova#2222", "Zenith#1234"), board.names())

        // Choosing a row sets the result and finishes the select screen.
        board.row(0).performClick()
        assertTrue(select.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        // The result is handed to compare by hand, since the two screens are separately built and
        // nothing routes the result between them.
        shadowOf(compare).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // The second player's name fills in only after compare has loaded that player.
        waitUntil { compare.text(R.id.txtPlayerName2).isNotEmpty() }

        assertEquals("Zephyr#3333", compare.text(R.id.txtNickname2))
        assertEquals("3,900", compare.text(R.id.txtSkillRating2))
        val points = compare.findViewById<RecyclerView>(R.id.recyclerView).row(0)
        // The first stat row: its name, the value shown for the first player, and the third
        // column.
        assertEquals(listOf("Eliminations", "10.33", "12.50"), listOf(points.text(R.id.txtKey), points.text(R.id.txtValue), points.text(R.id.txtAverage)))
        val groups = compare.findViewById<RecyclerView>(R.id.detailsRecyclerView)
        // The detail groups start with Combat and Assists.
        assertEquals(listOf("Combat", "Assists"), (0..1).map { groups.row(it).text(R.id.txtSkillName) })
    }

    @Test
    fun searchTabListsOnlyPlayersOfTheHero() {
        val compare = openCompare()
        compare.findViewById<View>(R.id.layoutCompare).performClick()
        val select = startNext(compare, CompareSelectActivity::class.java)
        val search = select.supportFragmentManager.fragments.filterIsInstance<OverwatchCompareSearchFragment>().single().requireView()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)

        // The search runs on the button click, not while the query is typed.
        search.findViewById<EditText>(R.id.editSearch).setText("Z")
        search.findViewById<View>(R.id.layoutSearch).performClick()
        waitUntil { list.rows == 2 }

        // Only the two Z-named players of the hero are returned, in this order.
        assertEquals(listOf("Zenith#1234", "Zephyr#3333"), list.names())
        list.row(1).performClick()
        // The result carries the encoded id with a dash, while the list shows the name with a
        // hash.
        assertEquals("Zephyr-3333", shadowOf(select).resultIntent.getStringExtra("encodedId"))
    }

    @Test
    fun recreatedSelectScreenStaysOpen() {
        val compare = openCompare()
        compare.findViewById<View>(R.id.layoutCompare).performClick()
        startNext(compare, CompareSelectActivity::class.java)
        // The last controller is the select screen's, and recreating it is like a configuration
        // change.
        val select = controllers.last().recreate().get() as CompareSelectActivity
        // Both pages, search and leaderboard, are still there after recreation.
        assertEquals(2, select.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    @Test
    fun recreatedCompareStillOffersTheHeroLeaderboard() {
        openCompare()
        // The last controller is compare's, because `openCompare` ends by starting it.
        val compare = controllers.last().recreate().get() as CompareActivity
        compare.findViewById<View>(R.id.layoutCompare).performClick()
        val select = startNext(compare, CompareSelectActivity::class.java)
        select.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val board = select.supportFragmentManager.fragments.filterIsInstance<OverwatchCompareLeaderboardFragment>().single()
                .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { board.rows == 3 }
        assertEquals(listOf("Zephyr#3333", "Nova#2222", "Zenith#1234"), board.names())
    }
}
