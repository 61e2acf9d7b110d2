/*
 * Drives the player profile screen through its views. Each test opens a profile by encoded id,
 * then polls with waitUntil until the asynchronously loaded lists reach an expected row count
 * before reading any text. Popup picks filter the hero list, renew taps refresh the sync time, an
 * unknown id raises an alert whose confirm ends the screen, and a recreated screen must show the
 * player again. Expected values come from fixed fixture players.
 */
package gg.op.overwatch.android.activities

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MatchesActivityTest : OverwatchTestBase() {

    /**
     * Looked up on each call, so it reads whatever list the screen holds after a reload or
     * recreation.
     */
    private fun MatchesActivity.heroes() = findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun showsTheCompetitiveProfileWithRoleRanksAndHeroesAndFiltersByModeAndRole() {
        val screen = openProfile("Zenith-1234")
        val tiers = screen.findViewById<RecyclerView>(R.id.rvTier)
        // an ad row, then the heroes, most played first
        waitUntil { screen.heroes().rows == 4 && tiers.rows == 4 }

        assertEquals("Zenith#1234", screen.text(R.id.txtName))
        assertEquals("2024-05-01 09:30", screen.text(R.id.txtSyncDate))
        assertEquals(listOf("Total", "Tank", "Damage", "Support"), (0..3).map { tiers.row(it).text(R.id.txtPosition) })
        // Total equals the Support value, 3,410, which is the highest of the three role ratings
        // here.
        assertEquals(listOf("3,410", "3,120", "2,870", "3,410"), (0..3).map { tiers.row(it).text(R.id.txtRating) })
        // Index 1 because row 0 is the ad.
        val first = screen.heroes().row(1)
        assertEquals("Tank", first.text(R.id.txtHeroRole))
        assertEquals("A", first.text(R.id.txtRank))
        assertEquals("3,210", first.text(R.id.txtHero))
        assertEquals("24W 16L", first.text(R.id.txtWinLose))

        screen.findViewById<View>(R.id.layoutRole).performClick()
        pickFromPopup("Damage")
        // The role filter needs no wait: the ad plus the one Damage hero gives 2 rows.
        assertEquals(2, screen.heroes().rows)
        assertEquals("Damage", screen.heroes().row(1).text(R.id.txtHeroRole))

        screen.findViewById<View>(R.id.layoutMode).performClick()
        pickFromPopup("Quick Play")
        // A mode change loads new data, so this polls for the ad plus two quick-play heroes.
        waitUntil { screen.heroes().rows == 3 }
        assertEquals("Quick Play", screen.text(R.id.txtMode))
        assertEquals(listOf("Blitz", "Longshot"), (1..2).map { screen.heroes().row(it).text(R.id.txtHero) })
        // In quick play the tier card's rating field holds a play time.
        assertEquals("13 hours", screen.findViewById<View>(R.id.layoutTier).text(R.id.txtRating))
    }

    @Test
    fun renewSyncsThePlayerAndASecondRenewFindsItUpToDate() {
        val screen = openProfile("Nova-2222")
        waitUntil { screen.heroes().rows == 4 }
        assertEquals("2024-04-20 18:00", screen.text(R.id.txtSyncDate))

        screen.findViewById<View>(R.id.layoutRenew).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.progressRenew).visibility)
        // The list already has 4 rows before the renew, so the wait also needs a new sync time, or
        // it would pass at once.
        waitUntil { screen.text(R.id.txtSyncDate) != "2024-04-20 18:00" && screen.heroes().rows == 4 }
        assertEquals(screen.getString(R.string.overwatch_data_is_updated), ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.layoutRenew).performClick()
        // The second renew finds nothing new, and the wait is for the renew label to come back.
        waitUntil { screen.findViewById<View>(R.id.txtRenew).visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.overwatch_data_is_already_updated), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressRenew).visibility)
    }

    @Test
    fun unknownPlayerShowsTheNotFoundAlertAndClosesOnConfirm() {
        val screen = openProfile("Nobody-0000")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.overwatch_unable_to_retrieve_player_info), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.coordinatorLayout).visibility)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Closing runs from the confirm callback, so it is polled for.
        waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun recreatedProfileStillShowsThePlayer() {
        openProfile("Zenith-1234")
        // Recreates the screen that openProfile started, as on a configuration change.
        val screen = controllers.last().recreate().get() as MatchesActivity
        waitUntil { screen.heroes().rows == 4 }
        assertEquals("Zenith#1234", screen.text(R.id.txtName))
    }
}
