/*
 * Checks the rules the summoner screen applies before and after it asks the server: an unknown id
 * ends in a not-found dialog, a summoner renewed moments ago is refused locally with the time
 * left, and the SHOW_IN_GAME argument puts the in-game screen on top. Each test opens a summoner
 * with `open`, which returns its host instead of keeping it in a field.
 */
package gg.op.lol.gen3.summoner

import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import app.gg.summoner.SummonerDetailFragment
import app.gg.summoner.game.InGameFragment
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.openSummonerDetail

/** The rules the summoner detail rests on: not-found answers and the renewable time checked before asking. */
@RunWith(RobolectricTestRunner::class)
class SummonerRulesTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets the region and onboarding preferences and then starts the host, in the same order as
     * the detail tests, so the summoner screen is on top when it returns.
     */
    private fun open(id: String): MainActivity {
        PrefUtils.putPref(app, "domain", "kr")
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        val host = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        host.openSummonerDetail(id, "")
        shadowOf(host.mainLooper).idle()
        return host
    }

    /**
     * Null when no framework AlertDialog with a message has been shown yet, which the waits rely
     * on.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun anUnknownSummonerIsNotFound() {
        // This id has no summoner, so the screen answers with a dialog instead of a header.
        open("kr-nobody")
        waitUntil { dialogMessage() != null }

        assertEquals("No summoner with this name was found.", dialogMessage())
    }

    /** Updated 30 seconds ago: the screen says when it can be renewed without asking the back end. */
    @Test
    fun aSummonerUpdatedJustNowIsNotRenewedYet() {
        // The "kr-just-renewed" summoner was updated about 30 seconds before it loads.
        val host = open("kr-just-renewed")
        waitUntil { host.findViewById<TextView>(R.id.name)?.text == "Just Renewed" }

        // Looked up from the activity because this class has no top-fragment helper.
        host.findViewById<android.view.View>(R.id.renew_button).performClick()
        shadowOf(host.mainLooper).idle()

        // Allows 29 to 39 seconds since the update and 80 to 99 left, so a few seconds of delay
        // between load and click still match.
        assertTrue(dialogMessage()!!.matches(Regex("Updated (29|3\\d) seconds ago\\. It can be renewed again in (8\\d|9\\d) seconds\\.")))
    }

    /** A caller that asks for the live game (SHOW_IN_GAME) gets the in-game screen over the summoner. */
    @Test
    fun showInGameOpensTheInGameScreen() {
        val host = open("kr-just-renewed")
        // A second summoner fragment is added over the one `open` showed, with the region and
        // SHOW_IN_GAME given as arguments.
        host.supportFragmentManager.beginTransaction().add(R.id.full_container, SummonerDetailFragment().apply {
            arguments = bundleOf("summonerId" to "kr-just-renewed", "FRAGMENT_ARGUMENT_REGION" to "kr", "SHOW_IN_GAME" to true)
        }).commit()
        // The in-game screen replaces the summoner fragment on top of the container once the live
        // game has loaded.
        waitUntil { host.supportFragmentManager.findFragmentById(R.id.full_container) is InGameFragment }

        assertTrue(host.supportFragmentManager.findFragmentById(R.id.full_container) is InGameFragment)
    }
}
