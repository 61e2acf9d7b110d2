/*
 * Tests the team, individual and kill map pages of a match outside MatchDetailActivity. showPage
 * fetches ChickenMaster's recent matches through the PUBG API client on the test's own thread and
 * parses them with DataParser. It picks the entry with the wanted match id and has
 * MatchDetailViewPresenter fetch the full match, which a one-method contract view captures. The
 * page fragment made by MatchDetailPagerAdapter is then added to a plain activity. The tests read
 * the page's lists and figures and check that taps on a player open that player's matches.
 */
package gg.op.pubg.android.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.activities.presenters.MatchDetailViewContract
import gg.op.pubg.android.activities.presenters.MatchDetailViewPresenter
import gg.op.pubg.android.adapters.viewpager.MatchDetailPagerAdapter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.UserMatch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The team, individual and kill map pages of a match, as MatchDetailActivity's pager makes them. */
@RunWith(RobolectricTestRunner::class)
class PubgMatchDetailTabsTest : PubgTabTestBase() {

    /** Shows [page] of ChickenMaster's [matchId] (a squad match: 1 team, 2 individual, 3 kill map). */
    private fun showPage(matchId: String, mode: String, page: Int): AppCompatActivity {
        // his entry from the recent-match list, and the full match MatchDetailActivity fetches for it
        val recent = Retrofit2Client.getInstance().createApiForPUBG()
                .callMatchesRecent("u-steam-0001", "as", "4", mode, null, null).execute().body().toString()
        // The body is turned into a string and parsed as the list screen would do it. !! and first
        // throw when parsing fails or no entry has the id, and that fails the test early.
        val userMatch = DataParser.getRecentUserMatchList(recent)!!.matches.items.first { it.match_id == matchId }
        // Set only by the presenter's callback below; it stays null until the match is fetched.
        var fetched: Match? = null
        // The presenter gets the parsed entry and hands back the full match through
        // setupViewPager. Only the match is kept, because the entry is already held.
        MatchDetailViewPresenter(app, object : MatchDetailViewContract.View {
            override fun setupViewPager(userMatch: UserMatch?, match: Match?) {
                fetched = match
            }
        }).callMatch(userMatch)
        // The fetch is asynchronous, so the page is not built until the match is in hand.
        waitUntil { fetched != null }

        // A bare AppCompatActivity hosts the page, so only the page's own views are on screen.
        val activity = newHost()
        // The adapter serves only as a factory here. getItem(page) makes the fragment, and show
        // adds it to android.R.id.content with commitNow, so its views exist on return.
        return activity.show(MatchDetailPagerAdapter(activity, activity.supportFragmentManager, userMatch, fetched).getItem(page))
    }

    @Test
    fun teamTabListsTheTeamsStatsAndTapOpensAPlayer() {
        val activity = showPage("m-steam-0001", "tpp", 1)
        val opScore = activity.findViewById<RecyclerView>(R.id.recyclerViewOpScore)
        val kills = activity.findViewById<RecyclerView>(R.id.recyclerViewKillDamage)
        val travel = activity.findViewById<RecyclerView>(R.id.recyclerViewTravel)
        // The travel list is awaited last; once its second row is bound, the other lists are read.
        waitUntil { rowOrNull(travel, 1) != null }

        assertEquals(listOf("ChickenMaster", "A+"), row(opScore, 0).let { listOf(it.text(R.id.txtNickname), it.text(R.id.txtOpScore)) })
        assertEquals(listOf("PanFighter", "1", "263"), row(kills, 1).let { listOf(it.text(R.id.txtNickname), it.text(R.id.txtValue1), it.text(R.id.txtValue2)) })
        assertEquals("4.93km", row(travel, 1).text(R.id.txtValue1))
        // Only the adapter's count is read, so this list is not scrolled or bound.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerViewAssistDBNO).adapter!!.itemCount)

        row(opScore, 1).performClick()
        // The fragment starts activities through its host, so the intent is read from the plain
        // activity.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MatchesActivity::class.java.name, next.component!!.className)
        assertEquals("PanFighter", next.getStringExtra("userNickname"))
    }

    @Test
    fun individualTabShowsThePlayersOwnStats() {
        // show put the page into the content frame, so that frame is the root searched below.
        val page = showPage("m-steam-0001", "tpp", 2).findViewById<View>(android.R.id.content)

        assertEquals("331", page.text(R.id.txtDamage))
        assertEquals("2 (0)", page.text(R.id.txtKillHeadshot))
        assertEquals("3", page.text(R.id.txtDBNO))
        assertEquals("2.19km", page.text(R.id.txtTotalDistance))
        // A ride distance of zero still shows two decimals and the km unit.
        assertEquals("0.00km", page.text(R.id.txtRideDistance))
    }

    @Test
    fun killMapTabListsThePlayersKillsThenHisDeath() {
        // The constants are stored before this page is made, as the program's start would leave
        // them.
        storeConsts()
        // The kill map case uses another match, fetched in competitive-tpp mode.
        val activity = showPage("m-steam-0003", "competitive-tpp", 3)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rowOrNull(list, 1) != null }

        // Two rows: the player's one kill, then his death.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("1", "M416", "Rival_B"), row(list, 0).let { listOf(it.text(R.id.txtSeq), it.text(R.id.txtWeaponName), it.text(R.id.txtUserNickName)) })
        val death = row(list, 1)
        assertEquals(listOf("AKM", "Rival_A"), listOf(death.text(R.id.txtWeaponName), death.text(R.id.txtUserNickName)))
        assertEquals(View.VISIBLE, death.findViewById<View>(R.id.imgDead).visibility)

        // a chosen row offers the other player's profile
        death.performClick()
        // A click selects the row, and the list may rebind it, so the row is fetched again instead
        // of reusing the death view.
        waitUntil { rowOrNull(list, 1)?.findViewById<View>(R.id.btnProfile)?.visibility == View.VISIBLE }
        row(list, 1).findViewById<View>(R.id.btnProfile).performClick()
        assertEquals("Rival_A", shadowOf(activity).nextStartedActivity.getStringExtra("userNickname"))
    }
}
