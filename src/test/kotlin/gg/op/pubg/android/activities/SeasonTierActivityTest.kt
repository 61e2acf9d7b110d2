/*
 * Tests the season-tier screen as a player reaches it from a ranked-mode card on a profile. Each
 * test stores the PUBG constants, opens MatchesActivity for ChickenMaster, taps the second mode
 * card and starts the activity that tap asked for. It then waits until the pager's second page has
 * a fragment before reading the header, the tabs, the season label, the server chips and the
 * page's figures. Two tests change the season or the server first and wait for the page to show
 * the new rating.
 */
package gg.op.pubg.android.activities

import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeasonTierActivityTest : PubgScreenTest() {

    /** Taps ChickenMaster's Competitive FPP card on the profile, which opens this screen. */
    private fun openFromRankCard(): SeasonTierActivity {
        // The profile and this screen are built from the stored constants, so they are stored
        // before either screen starts.
        loadConsts()
        val profile = start(MatchesActivity::class.java, Intent(app, MatchesActivity::class.java).putExtra("userNickname", "ChickenMaster"))
        val modes = profile.findViewById<RecyclerView>(R.id.modeRecyclerView)
        // Ten rows means the profile's mode list has bound. Row 1 is the card tapped next, and its
        // mode is the one page 1 is checked against.
        waitUntil { modes.rows == 10 }
        // row lays the list out at 2000 by 6000 pixels, so row 1's holder exists before the click.
        modes.row(1).findViewById<View>(R.id.layoutWrapper).performClick()
        // startNext fails unless the tap asked for SeasonTierActivity. It then starts that
        // activity with the same intent, so the nickname and mode arrive as the profile set them.
        return startNext(profile, SeasonTierActivity::class.java)
    }

    @Test
    fun rankCardOpensTheTierOfItsMode() {
        val screen = openFromRankCard()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // page gives null until FragmentPagerAdapter has added the fragment under its switcher
        // tag, so every read of a page waits for this.
        waitUntil { screen.page(pager, 1) != null }

        assertEquals("ChickenMaster", screen.text(R.id.txtUserName))
        assertEquals(10, screen.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // The pager opens on the tapped card's mode, which is index 1 here, the same index as the
        // card.
        assertEquals(1, pager.currentItem)
        val page = screen.page(pager, 1)!!
        assertEquals(screen.getString(R.string.pubg_competitive_fpp), page.text(R.id.txtGameMode))
        // rating on the server played most (as)
        assertEquals("1,737", page.text(R.id.txtRating))
        assertEquals(String.format(screen.getString(R.string.pubg_games), 12), page.text(R.id.txtGameCount))
        // a chip per server of the constants
        assertEquals(3, screen.findViewById<RecyclerView>(R.id.recyclerView).rows)
    }

    @Test
    fun seasonLabelNamesTheSeasonShown() {
        val screen = openFromRankCard()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        waitUntil { screen.page(pager, 1) != null }

        // the pages hold the latest season (pc-2019-04), the last of the constants
        assertEquals("2019 Season 4", screen.text(R.id.txtSeason))
    }

    @Test
    fun aSeasonPickedInThePopupReachesThePages() {
        val screen = openFromRankCard()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        waitUntil { screen.page(pager, 1) != null }

        // The season control opens a popup list rather than an activity, so the popup is read from
        // the application's shadow.
        screen.findViewById<View>(R.id.layoutSeason).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView as ListView
        // Clicking item 0's view stands for a tap on the first season in the list, which the label
        // check below shows is 2019 Season 3.
        popup.adapter.getView(0, null, popup).performClick()
        // season 3 was played on na, in squad TPP only
        waitUntil { screen.page(pager, 6)?.text(R.id.txtRating) == "1,786" }

        // The label follows the season picked in the popup, not the latest season it showed at
        // first.
        assertEquals("2019 Season 3", screen.text(R.id.txtSeason))
        assertEquals("1,786", screen.page(pager, 6)!!.text(R.id.txtRating))
    }

    @Test
    fun aServerChipShowsThatServersFiguresOfTheSeasonShown() {
        val screen = openFromRankCard()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        waitUntil { screen.page(pager, 1) != null }

        // chips in the order of the constants: as, na, kakao
        val chips = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 1 is na in that order. Only its title view is clicked, because the chip reacts to a
        // click on that view.
        chips.row(1).findViewById<View>(R.id.txtTitle).performClick()
        waitUntil { screen.page(pager, 1)?.text(R.id.txtRating) == "1,604" }

        // Picking a server leaves the chip strip shown.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutServers).visibility)
        assertEquals("1,604", screen.page(pager, 1)!!.text(R.id.txtRating))
        // The game count goes through the same format string as the rating card: 20 games on na
        // against 12 on as.
        assertEquals(String.format(screen.getString(R.string.pubg_games), 20), screen.page(pager, 1)!!.text(R.id.txtGameCount))
    }
}
