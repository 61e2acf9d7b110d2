/*
 * Robolectric tests of the favourite-summoner memo sheet that use the base class's signIn, open,
 * tap, type and texts helpers. openMemo signs in, opens the favourites list, waits for a known
 * row, taps the chosen row's Memo button and waits until the sheet's dialog has composed its Save
 * button, returning both Compose roots. sheet() finds that dialog by its fragment tag and returns
 * null once it is dismissed, which is how the refused-save test knows the sheet closed.
 */
package gg.op.lol.gen3.home

import android.view.View
import androidx.fragment.app.DialogFragment
import app.gg.home.favorite.summoner.FavoriteSummonerFragment
import gg.op.base.utils.JwtUtils
import gg.op.lol.android.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the memo sheet: tags no longer offered, a save the server refuses. */
@RunWith(RobolectricTestRunner::class)
class FavoriteSummonerRulesTest : Gen3HomeScreenTest() {

    private val fragment = FavoriteSummonerFragment()

    /** Opens member 1001's favourites and the memo sheet of the row [index]. */
    private fun openMemo(index: Int): Pair<View, View> {
        signIn("riftwalker@example.com", "Summoner2020!")
        val screen = open(fragment).findViewById<View>(R.id.full_container)
        waitUntil { "Paper Tiger#KR9" in texts(screen) }
        // Several rows each have a Memo button, so index picks the row; 0 is the first.
        tap(screen, "Memo", index)
        waitUntil { sheet()?.dialog != null }
        val sheet = sheet()!!.requireDialog().window!!.decorView
        waitUntil { "Save" in texts(sheet) }
        return screen to sheet
    }

    private fun sheet() = fragment.childFragmentManager.findFragmentByTag("FavoriteSummonerMemoBottomSheetDialog") as DialogFragment?

    @Test
    fun tagsNoLongerOfferedAreDroppedOnSaving() {
        // The third row's tags read "Rival · legend"; saving it without changes must leave only
        // "Rival".
        val (screen, sheet) = openMemo(2)
        tap(sheet, "Save")

        waitUntil { "Rival · legend" !in texts(screen) }
        assertTrue("Rival" in texts(screen))
    }

    @Test
    fun aSaveTheServerRefusesClosesTheSheetAndKeepsTheMemo() {
        val (screen, sheet) = openMemo(0)
        type(sheet, "Never saved")
        // Logging out between typing and saving makes the save fail; the list must still show the
        // old memo and never the typed text.
        JwtUtils.logout(app)
        tap(sheet, "Save")

        waitUntil { sheet() == null }
        assertTrue("Great jungle pathing" in texts(screen))
        assertFalse("Never saved" in texts(screen))
    }
}
