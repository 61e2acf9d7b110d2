/*
 * Checks the URF champion detail when it is started with the same two extras a list row puts on
 * its intent. It checks the champion name, a single position tab labelled with the URF string, tab
 * titles taken in order from a string array, and the URL of the page that the screen shows first.
 */
package gg.op.lol.android.activities

import android.content.Intent
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrfChampionDetailActivityTest : ChampionScreenTest() {

    @Test
    fun showsTheChampionWithItsUrfPages() {
        // as a row of the URF list opens it (UrfChampionDetailActivity.openActivity)
        val screen = start(UrfChampionDetailActivity::class.java, Intent(app, UrfChampionDetailActivity::class.java)
            .putExtra("championKey", "katarina").putExtra("gameModeKey", "urf"))
        val positions = screen.findViewById<LinearLayout>(R.id.layoutTabs)
        // The position tab and the page URL both appear after loading, so the wait covers both
        // before anything is read.
        waitUntil { positions.childCount == 1 && screen.shownPageUrl() != null }

        assertEquals("Katarina", screen.text(R.id.txtChampionName))
        assertEquals(screen.getString(R.string.lol_urf), positions.getChildAt(0).text(R.id.txtPosition))
        val tabs = screen.findViewById<TabLayout>(R.id.tabs)
        // Compared with the whole array in order, so the tab count and the order must match the
        // resource.
        assertEquals(screen.resources.getStringArray(R.array.lol_urf_champion_detail_tabs).toList(),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("https://www.lolstats.example/urf/katarina/statistics/900/item", screen.shownPageUrl())
    }
}
