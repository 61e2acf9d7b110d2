/*
 * Opens ChampionDetailActivity for a champion key and checks its position tabs, page tabs and the
 * URL of the shown page. It also checks that a champion without positions gets a no-data alert and
 * closes. Loading is asynchronous, so each check first waits for a condition.
 */
package gg.op.lol.android.activities

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChampionDetailActivityTest : ChampionScreenTest() {

    /** As a champion row of the search or the champion tab opens it. */
    private fun openDetail(key: String): ChampionDetailActivity {
        val host = host()
        ChampionDetailActivity.openActivity(host, key, "searchBar")
        return startNext(host, ChampionDetailActivity::class.java)
    }

    @Test
    fun aTabPerPositionShowsThatPositionsPages() {
        val screen = openDetail("lux")
        val positions = screen.findViewById<LinearLayout>(R.id.layoutTabs)
        // Waits for both position tabs and for the Q skill icon's tag, which holds the skill's
        // text.
        waitUntil { positions.childCount == 2 && screen.findViewById<View>(R.id.imgSkillQ).tag != null }

        assertEquals("Lux", screen.text(R.id.txtChampionName))
        assertEquals(listOf("Mid", "Support"), (0 until 2).map { positions.getChildAt(it).text(R.id.txtPosition) })
        // The first position, Mid, is selected on opening.
        assertEquals(listOf(true, false), (0 until 2).map { positions.getChildAt(it).isSelected })
        val tabs = screen.findViewById<TabLayout>(R.id.tabs)
        assertEquals(screen.resources.getStringArray(R.array.lol_champion_detail_tabs).toList(),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The URL is made from the champion key, the position in capitals and the page: lux, MID,
        // total.
        assertEquals("https://www.lolstats.example/champion/lux/statistics/MID/total", screen.shownPageUrl())
        // a skill's text opens over the header when tapped
        assertTrue(screen.findViewById<View>(R.id.imgSkillQ).tag.toString().startsWith("<b>Light Binding</b>"))

        positions.getChildAt(1).performClick()
        // Tapping Support reloads the page with SUPPORT in its URL.
        waitUntil { screen.shownPageUrl()?.contains("SUPPORT") == true }
        assertEquals(listOf(false, true), (0 until 2).map { positions.getChildAt(it).isSelected })
        // Page 3 is the rune page; the selected position stays SUPPORT in the URL.
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        waitUntil { screen.shownPageUrl()?.endsWith("rune") == true }
        assertEquals("https://www.lolstats.example/champion/lux/statistics/SUPPORT/rune", screen.shownPageUrl())
    }

    @Test
    fun championWithoutPositionsShowsNoDataAndCloses() {
        val screen = openDetail("skarner")
        // skarner has no positions, so the alert is awaited rather than tabs.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.message_no_data_search), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button closes the screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }
}
