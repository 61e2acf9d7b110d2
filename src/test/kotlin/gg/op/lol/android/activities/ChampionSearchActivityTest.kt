/*
 * Drives the champion search screen as its callers open it, with an empty list so that it fetches
 * the champions itself, and checks its grouped list, its typed search and what a tap on a champion
 * does. Each test starts through openSearch, so the grouped list is bound before any check runs.
 * The grouped list holds the free rotation at row 0, a row of letters at row 1 and one group per
 * initial after that. Typing switches to a second list of matches, which typedList finds. A tapped
 * champion either leaves its key for the detail screen or, without statistics, shows an alert.
 */
package gg.op.lol.android.activities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChampionSearchActivityTest : ChampionScreenTest() {

    /** As the champion tab's search button or the search widget opens it (no list handed over: it fetches one). */
    private fun openSearch(): ChampionSearchActivity {
        val host = host()
        ChampionSearchActivity.openActivity(host, emptyList())
        val screen = startNext(host, ChampionSearchActivity::class.java)
        // More than two rows means the rotation row, the letter row and at least one initial group
        // have arrived; any earlier check would read an unbound list.
        waitUntil { screen.findViewById<RecyclerView>(R.id.searchRecyclerView).rows > 2 }
        return screen
    }

    private fun RecyclerView.champions(): List<String> = texts(R.id.txtChampionName)

    @Test
    fun typedNameAndInitialLetterListChampionsAndAPickOpensItsDetail() {
        val screen = openSearch()
        val groups = screen.findViewById<RecyclerView>(R.id.searchRecyclerView)

        // the free rotation, the letters, then the champions by initial
        assertEquals(listOf("Ahri", "Garen", "Kai'Sa"), groups.row(0).findViewById<RecyclerView>(R.id.recyclerView).champions())
        // Rows from index 2 on are the groups by initial, so six initials give eight rows before
        // any letter is picked.
        assertEquals(listOf("A", "G", "K", "L", "S", "T"), (2 until groups.rows).map { groups.row(it).text(R.id.txtInitial) })

        // Setting the text runs the screen's watcher on the box, so a two-letter entry is enough
        // to show the typed list.
        screen.findViewById<EditText>(R.id.editSearch).setText("ka")
        val typed = screen.typedList()
        assertEquals(View.VISIBLE, typed.visibility)
        assertEquals(listOf("Kai'Sa", "Karma", "Katarina"), typed.champions())

        screen.findViewById<EditText>(R.id.editSearch).setText("")
        val letters = groups.row(1).findViewById<RecyclerView>(R.id.recyclerView)
        // The position of L is found by its text, so the test does not depend on the order of the
        // letter row.
        val l = (0 until letters.rows).first { letters.row(it).text(R.id.txtInitial) == "L" }
        letters.row(l).findViewById<View>(R.id.layoutInitial).performClick()
        // Picking a letter narrows the grouped list to the rotation, the letters and that one
        // group: 2 + 1 = 3 rows.
        assertEquals(3, groups.rows)
        // The letter row is fetched again from the grouped list after the pick, because the click
        // may rebind it.
        assertEquals(true, groups.row(1).findViewById<RecyclerView>(R.id.recyclerView).row(l).findViewById<TextView>(R.id.txtInitial).isSelected)
        val lGroup = groups.row(2).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Lee Sin", "Lux"), lGroup.champions())

        lGroup.row(1).findViewById<View>(R.id.layoutChampion).performClick()
        assertEquals(ChampionDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The pick leaves the champion key in the shared ExtendedDataHolder, so the key is checked
        // there and not in the intent.
        assertEquals("lux", ExtendedDataHolder.instance.getExtra("championKey"))
    }

    @Test
    fun championWithoutStatisticsShowsAnAlertInsteadOfItsDetail() {
        val screen = openSearch()
        screen.findViewById<EditText>(R.id.editSearch).setText("skar")
        // The only typed match is tapped. The next two checks prove that the alert shows and that
        // no screen is started.
        screen.typedList().row(0).findViewById<View>(R.id.layoutChampion).performClick()

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.lol_not_enough_sample_for_champion), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun deletingALetterKeepsTheTypedMatches() {
        val screen = openSearch()
        val box = screen.findViewById<EditText>(R.id.editSearch)
        box.setText("kat")
        // Deleting the last character through the Editable runs the same watcher as typing and
        // leaves ka. That must keep the typed list and its three matches and not fall back to the
        // groups.
        box.text.delete(2, 3)

        assertEquals(View.VISIBLE, screen.typedList().visibility)
        assertEquals(listOf("Kai'Sa", "Karma", "Katarina"), screen.typedList().champions())
    }
}
