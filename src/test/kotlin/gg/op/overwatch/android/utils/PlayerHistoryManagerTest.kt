/*
 * Tests the favorites store on a real activity, because reaching the limit shows an alert. It
 * checks the return code for a new, a duplicate and an over-limit favorite, and the cap of ten. It
 * also checks that setting the user's own player removes the same id from the favorites, whatever
 * its case, and that the own player is accepted only once.
 */
package gg.op.overwatch.android.utils

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.http.DataParser
import gg.op.overwatch.android.models.profile.ProfileBase
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayerHistoryManagerTest : StandInServerTest() {

    @Test
    fun favoritesRejectTheSameIdAndStopAtTenWithAnAlert() {
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The test expects 200 for a newly added favorite.
        assertEquals(200, PlayerHistoryManager.addFavorite(screen, ProfileBase(name = "Nova#2222", encodedId = "Nova-2222")))
        assertEquals("spaces and case do not make another player", 201,
                PlayerHistoryManager.addFavorite(screen, ProfileBase(name = "nova#2222", encodedId = " nova-2222")))
        (1..9).forEach { assertEquals(200, PlayerHistoryManager.addFavorite(screen, ProfileBase(encodedId = "Rival-$it"))) }
        assertNull(ShadowDialog.getLatestDialog())

        // The eleventh add returns 202, stores nothing and shows the limit alert.
        assertEquals(202, PlayerHistoryManager.addFavorite(screen, ProfileBase(encodedId = "Zenith-1234")))
        assertEquals(10, PlayerHistoryManager.getFavorites(screen).size)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.message_limit_over_favorite), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun myPlayerLeavesTheFavoritesAndIsSetOnce() {
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        PlayerHistoryManager.addFavorite(screen, ProfileBase(name = "Nova#2222", encodedId = "Nova-2222"))
        val nova = DataParser.getProfile("""{"encodedId":"Nova-2222","name":"Nova#2222"}""")

        assertEquals(200, PlayerHistoryManager.addMyFavorite(screen, nova))
        // The own player's id has been removed from the favorites list.
        assertTrue(PlayerHistoryManager.getFavorites(screen).isEmpty())
        assertEquals("Nova#2222", PlayerHistoryManager.getMyFavorite(screen)?.name)
        // A repeat with the same profile gets 201, as a duplicate favorite does.
        assertEquals(201, PlayerHistoryManager.addMyFavorite(screen, nova))
    }

    @Test
    fun myPlayerLeavesTheFavoritesAlsoWhenStoredInAnotherCase() {
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The favorite is stored in lower case, yet the mixed-case own player still removes it.
        PlayerHistoryManager.addFavorite(screen, ProfileBase(name = "Nova#2222", encodedId = "nova-2222"))

        assertEquals(200, PlayerHistoryManager.addMyFavorite(screen, DataParser.getProfile("""{"encodedId":"Nova-2222","name":"Nova#2222"}""")))
        assertTrue(PlayerHistoryManager.getFavorites(screen).isEmpty())
    }
}
