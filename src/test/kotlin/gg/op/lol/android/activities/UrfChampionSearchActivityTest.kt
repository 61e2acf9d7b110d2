/*
 * Checks the URF champion search that the URF list's search layout opens. With no text typed, the
 * search list shows a first row and then one group per initial letter. Typing filters the URF
 * champions by name, and picking one starts the URF detail. A recreated search screen still lists
 * the groups without the holder that first carried the champions.
 */
package gg.op.lol.android.activities

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.enums.SpecialModeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UrfChampionSearchActivityTest : ChampionScreenTest() {

    @Test
    fun typedNameListsEveryMatchingUrfChampionAndAPickOpensItsUrfDetail() {
        val host = host()
        UrfChampionActivity.openActivity(host, SpecialModeType.URF)
        val urf = startNext(host, UrfChampionActivity::class.java)
        // Six rows mean the URF champions are loaded before the search opens.
        waitUntil { urf.findViewById<RecyclerView>(R.id.recyclerView).rows == 6 }
        urf.findViewById<View>(R.id.layoutSearch).performClick()
        val screen = startNext(urf, UrfChampionSearchActivity::class.java)

        // the letters, then the URF champions by initial
        val groups = screen.findViewById<RecyclerView>(R.id.searchRecyclerView)
        // Row 0 is skipped; rows from index 1 on are the initial groups, in letter order.
        assertEquals(listOf("A", "K", "L", "T"), (1 until groups.rows).map { groups.row(it).text(R.id.txtInitial) })

        screen.findViewById<EditText>(R.id.editSearch).setText("ka")
        val typed = screen.typedList()
        // Both names contain ka, and they are expected in this order.
        assertEquals(listOf("Katarina", "Kai'Sa"), typed.texts(R.id.txtChampionName))

        // Row 1 is Kai'Sa; the click goes to its layoutChampion view, not to the row itself.
        typed.row(1).findViewById<View>(R.id.layoutChampion).performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(UrfChampionDetailActivity::class.java.name, detail.component?.className)
        // The key is lowercase and has no apostrophe, unlike the shown name.
        assertEquals("kaisa", detail.getStringExtra("championKey"))
        // The search passes urf as the mode, the same mode as the list it was opened from.
        assertEquals("urf", detail.getStringExtra("gameModeKey"))
    }

    @Test
    fun aRecreatedScreenStillListsTheUrfChampionsByInitial() {
        val host = host()
        UrfChampionActivity.openActivity(host, SpecialModeType.URF)
        val urf = startNext(host, UrfChampionActivity::class.java)
        waitUntil { urf.findViewById<RecyclerView>(R.id.recyclerView).rows == 6 }
        urf.findViewById<View>(R.id.layoutSearch).performClick()
        // The search layout click queued the intent; a controller is built from it so the test can
        // recreate the activity.
        val controller = Robolectric.buildActivity(UrfChampionSearchActivity::class.java, shadowOf(urf).nextStartedActivity).setup()
        try {
            // as after a rotation: the holder that carried the champions is already empty
            val groups = controller.recreate().get().findViewById<RecyclerView>(R.id.searchRecyclerView)
            assertEquals(listOf("A", "K", "L", "T"), (1 until groups.rows).map { groups.row(it).text(R.id.txtInitial) })
        } finally {
            // Closed in finally, so the activity is torn down even when an assertion fails.
            controller.close()
        }
    }
}
