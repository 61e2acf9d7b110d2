/*
 * Checks the hero stats list and its filter dialog. The list first shows pick rates across all
 * platforms, then a platform and sort choice confirmed in the dialog reloads it. Each wait polls
 * for the row count the fixture yields.
 */
package gg.op.overwatch.android.fragments

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import gg.op.overwatch.android.dialogs.FilterDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OverwatchHeroStatsFragmentTest : OverwatchTestBase() {

    @Test
    fun listsHeroesByPickRateAndTheFilterDialogSwitchesPlatformAndSort() {
        val activity = host(OverwatchHeroStatsFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        // The pick rates sum to 100%: 100, 95, 55 and 25 of 275 games give 36.36%, 34.55%, 20.00%
        // and 9.09%.
        waitUntil { list.rows == 4 }

        // every platform's competitive games: 100 of 275 on Ironclad
        assertEquals(listOf("Ironclad 36.36%", "Mender 34.55%", "Blitz 20.00%", "Longshot 9.09%"),
                (0..3).map { list.row(it).run { text(R.id.txtHero) + " " + text(R.id.txtPick) } })
        assertEquals("Tank", list.row(0).text(R.id.txtHeroRole))

        activity.find<View>(R.id.layoutFilter).performClick()
        val dialog = ShadowDialog.getLatestDialog() as FilterDialog
        // Idling the main looper lets the dialog lay out its groups before their rows are read.
        shadowOf(Looper.getMainLooper()).idle()
        val groups = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(listOf("Platform", "Sort"), (0..1).map { groups.row(it).text(R.id.txtTitle) })
        chip(groups, 0, "PSN").performClick()
        chip(groups, 1, "Win rate").performClick()
        dialog.findViewById<View>(R.id.layoutConfirm)!!.performClick()

        // PSN with the win-rate sort leaves three heroes, ordered from the highest win rate down.
        waitUntil { list.rows == 3 }
        assertEquals(listOf("Ironclad 62.00%", "Mender 53.85%", "Longshot 40.00%"),
                (0..2).map { list.row(it).run { text(R.id.txtHero) + " " + text(R.id.txtWin) } })
    }
}
