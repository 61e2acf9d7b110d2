/*
 * Robolectric test of choosing the representative summoner among the member's game accounts. The
 * representative helper reads the text just before the "Representative" mark, so it returns null
 * if the mark is absent or first.
 */
package gg.op.lol.gen3.home

import android.view.View
import app.gg.home.representative.summoner.RepresentativeSummonerFragment
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Representative summoner: member 1001 has two game accounts, Moonlit Jungler the representative one. */
@RunWith(RobolectricTestRunner::class)
class RepresentativeSummonerTest : Gen3HomeScreenTest() {

    /** The account shown just before the "Representative" mark. */
    private fun representative(screen: View) = texts(screen).let { it.getOrNull(it.indexOf("Representative") - 1) }

    @Test
    fun tappingAnotherAccountMakesItTheRepresentative() {
        signIn("riftwalker@example.com", "Summoner2020!")
        val screen = open(RepresentativeSummonerFragment()).findViewById<View>(R.id.full_container)
        waitUntil { "Rift Walker#EUW" in texts(screen) }
        assertEquals("Moonlit Jungler#KR1", representative(screen))

        // Tapping an account row makes it the representative; the mark then follows the tapped
        // account.
        tap(screen, "Rift Walker#EUW")
        waitUntil { representative(screen) == "Rift Walker#EUW" }
        assertEquals("Rift Walker#EUW", representative(screen))
    }
}
