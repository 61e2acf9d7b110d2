/*
 * Checks the favourite and recent-search lists of the player history against a real activity run
 * under Robolectric. Favourites are added one at a time, and the return code of addFavorite, the
 * stored count and the latest dialog show how duplicates and the ten-entry limit are handled.
 * Recent searches are added in order and read back to check their order, the removal of repeats
 * and the size cap.
 */
package gg.op.pubg.android.utils

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.pubg.android.models.user.Favorite
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayerHistoryManagerTest : StandInServerTest() {

    @Test
    fun favoritesRejectTheSameNameAndStopAtTenWithAnAlert() {
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // 200 is what addFavorite returns for an accepted entry. This first favourite carries an
        // id; the later ones pass null.
        assertEquals(200, PlayerHistoryManager.addFavorite(screen, Favorite("u-steam-0002", "PanFighter")))
        // Returns 201 for a nickname that matches a stored one once spaces and case are ignored,
        // so the list still holds a single entry here.
        assertEquals("spaces and case do not make another player", 201,
                PlayerHistoryManager.addFavorite(screen, Favorite(null, "pan fighter")))
        (1..9).forEach { assertEquals(200, PlayerHistoryManager.addFavorite(screen, Favorite(null, "Rival_$it"))) }
        // Nine more accepted names bring the list to ten with no dialog shown yet, so the alert
        // checked below can only come from the eleventh add.
        assertNull(ShadowDialog.getLatestDialog())

        // The eleventh distinct name gets 202, the count stays at ten, and the limit message is
        // shown in an AlertDialog.
        assertEquals(202, PlayerHistoryManager.addFavorite(screen, Favorite(null, "ChickenMaster")))
        assertEquals(10, PlayerHistoryManager.getFavorites(screen).size)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.message_limit_over_favorite), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun recentSearchesPutTheLatestFirstOnceAndKeepTen() {
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        (1..11).forEach { PlayerHistoryManager.addRecentSearch(screen, Favorite(null, "Rival_$it")) }
        // After eleven adds with a cap of ten, Rival_1 has been dropped as the oldest. Adding
        // Rival_5 again moves it to the front instead of adding a copy, which gives Rival_5,
        // Rival_11 down to Rival_6, then Rival_4 to Rival_2.
        PlayerHistoryManager.addRecentSearch(screen, Favorite(null, "Rival_5"))

        val names = PlayerHistoryManager.getRecentSearches(screen).map { it.nickname }
        assertEquals(listOf("Rival_5", "Rival_11", "Rival_10", "Rival_9", "Rival_8", "Rival_7", "Rival_6", "Rival_4", "Rival_3", "Rival_2"), names)
    }
}
