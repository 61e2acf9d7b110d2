/*
 * Robolectric test of the home-section editor, which lists the five home sections in a
 * RecyclerView of title rows. The test simulates a drag by calling the fragment's
 * dragCallback.onMove directly, taps Save and waits for the editor to leave full_container. A
 * second HomeEditFragment is then opened, so the checked order must come from what Save stored and
 * not from the first fragment's state.
 */
package gg.op.lol.gen3.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gg.home.HomeEditFragment
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home sections reordered by dragging, kept on Save. */
@RunWith(RobolectricTestRunner::class)
class HomeEditTest : Gen3HomeScreenTest() {

    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }

    @Test
    fun aSectionDraggedToTheTopStaysThereAfterSaving() {
        val edit = HomeEditFragment()
        val host = open(edit)
        waitUntil { edit.view != null }
        val list = edit.requireView().findViewById<RecyclerView>(R.id.list)
        // Five sections are expected; waiting on childCount ensures the rows are laid out before
        // their titles are read.
        waitUntil { list.childCount == 5 }
        assertEquals("Representative summoner", titles(list).first())

        // A drag of the last row's handle up to the first row, as ItemTouchHelper reports it.
        edit.dragCallback.onMove(list, list.findViewHolderForAdapterPosition(4)!!, list.findViewHolderForAdapterPosition(0)!!)
        edit.requireView().findViewById<TextView>(R.id.save_button).performClick()
        waitUntil { host.supportFragmentManager.findFragmentById(R.id.full_container) == null }
        assertNull(edit.view)

        // A new instance has no memory of the drag, so only a stored order can make this pass.
        val again = HomeEditFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.full_container, again).addToBackStack(null).commit()
        waitUntil { again.view?.findViewById<RecyclerView>(R.id.list)?.childCount == 5 }
        // Moving position 4 to 0 puts Patch notes first and shifts the other four down one,
        // keeping their order.
        assertEquals(
            listOf("Patch notes", "Representative summoner", "Favourite summoners", "Champion tiers", "Most played champions"),
            titles(again.requireView().findViewById(R.id.list)),
        )
    }
}
