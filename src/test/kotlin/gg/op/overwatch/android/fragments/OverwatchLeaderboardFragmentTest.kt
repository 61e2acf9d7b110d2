/*
 * Checks the leaderboard list: its default rows, a tap that opens the player's profile, and a
 * filter dialog whose platform and role choice reloads the rows.
 */
package gg.op.overwatch.android.fragments

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.overwatch.android.dialogs.FilterDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OverwatchLeaderboardFragmentTest : OverwatchTestBase() {

    /**
     * Maps each row to its name and rating joined by a space, covering every row so an extra row
     * fails the comparison.
     */
    private fun RecyclerView.places() = (0 until rows).map { row(it).run { text(R.id.txtName) + " " + text(R.id.txtSkillRating) } }

    @Test
    fun listsPcPlayersByBestRatingAndATapOpensThePlayer() {
        val activity = host(OverwatchLeaderboardFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        waitUntil { list.rows == 2 }

        // the quick-play-only player has no rating and is not listed
        assertEquals(listOf("Nova#2222 3,650", "Zenith#1234 3,410"), list.places())
        // Tapping second place opens that player's profile.
        list.row(1).performClick()
        val profile = startNext(activity, MatchesActivity::class.java)
        waitUntil { profile.text(R.id.txtName).isNotEmpty() }
        assertEquals("Zenith#1234", profile.text(R.id.txtName))
    }

    @Test
    fun filterDialogChoiceOfPlatformAndRoleReachesTheList() {
        val activity = host(OverwatchLeaderboardFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        waitUntil { list.rows == 2 }

        activity.find<View>(R.id.layoutFilter).performClick()
        val dialog = ShadowDialog.getLatestDialog() as FilterDialog
        // Idling lets the dialog fill its groups before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val groups = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Unlike the hero stats dialog, the second group here is Role rather than Sort.
        assertEquals(listOf("Platform", "Role"), (0..1).map { groups.row(it).text(R.id.txtTitle) })
        chip(groups, 0, "PSN").performClick()
        chip(groups, 1, "Tank").performClick()
        dialog.findViewById<View>(R.id.layoutConfirm)!!.performClick()

        // The list has 2 rows both before and after the filter, so the wait also checks the new
        // first name. On row count alone it would pass before the reload.
        waitUntil { list.rows == 2 && list.row(0).text(R.id.txtName) == "Zephyr#3333" }
        // the rows show the tank rating
        assertEquals(listOf("Zephyr#3333 3,900", "Kestrel#5555 1,850"), list.places())
    }
}

