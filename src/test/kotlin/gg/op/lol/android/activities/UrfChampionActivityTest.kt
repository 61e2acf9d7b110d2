/*
 * Checks the special-mode champion list in its ARAM form: the title, the champions ranked by tier
 * with their figures, and that tapping a row starts UrfChampionDetailActivity with the champion
 * key and the mode key as intent extras.
 */
package gg.op.lol.android.activities

import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.enums.SpecialModeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UrfChampionActivityTest : ChampionScreenTest() {

    @Test
    fun aramListRanksTheModesChampionsByTierAndARowOpensItsDetail() {
        // as the champion tab's ARAM button opens it
        val host = host()
        // Under Robolectric the host only records the start; startNext builds the screen from that
        // intent.
        UrfChampionActivity.openActivity(host, SpecialModeType.ARAM)
        val screen = startNext(host, UrfChampionActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Five rows mark the list as loaded.
        waitUntil { list.rows == 5 }

        assertEquals(screen.getString(R.string.lol_aram_champion_analysis), screen.text(R.id.textTitle))
        assertEquals(listOf("Lux", "Ahri", "Garen", "Karma", "Kai'Sa"), list.texts(R.id.txtChampionName))
        val lux = list.row(0)
        // txtSeq is the rank counted from 1, so the first row shows 1.
        assertEquals("1", lux.text(R.id.txtSeq))
        assertEquals("Tier 1", lux.text(R.id.txtTierName))
        assertEquals("54.1%", lux.text(R.id.txtWinRate))
        assertEquals("8.8%", lux.text(R.id.txtPickRate))
        assertEquals("2.95:1", lux.text(R.id.txtBanRate))

        lux.performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(UrfChampionDetailActivity::class.java.name, detail.component?.className)
        assertEquals("lux", detail.getStringExtra("championKey"))
        // The list was opened with SpecialModeType.ARAM and passes aram as the mode key.
        assertEquals("aram", detail.getStringExtra("gameModeKey"))
    }
}
