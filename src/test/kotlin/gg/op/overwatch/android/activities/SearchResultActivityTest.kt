/*
 * Runs the search presenter with the game type code and follows where each result lands. Several
 * hits start the result list, one hit starts the profile directly, and no hit shows an alert. Each
 * step waits with waitUntil for the next started activity or dialog, then startNext brings it up
 * so its views can be read.
 */
package gg.op.overwatch.android.activities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import gg.op.common.activities.presenters.SearchViewContract
import gg.op.common.activities.presenters.SearchViewPresenter
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchResultActivityTest : OverwatchTestBase() {

    /** The search box of the program's search screen, on [host]. */
    private fun search(host: android.app.Activity, keyword: String) {
        // The presenter gets a view whose loading callback does nothing, so results are seen only
        // through started activities and dialogs.
        SearchViewPresenter(host, object : SearchViewContract.View {
            override fun showRefreshLoading(show: Boolean) {}
        }).search(keyword, GameType.OVERWATCH.code)
    }

    @Test
    fun severalHitsAreListedAndATapOrANewSearchWithOneHitOpensThePlayer() {
        val host = newHost()
        search(host, "Ze")
        // The presenter starts the next screen asynchronously, so the test polls for a started
        // intent.
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val screen = startNext(host, SearchResultActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)

        // Each row's name and rating are joined by a space so that one list comparison covers
        // both.
        assertEquals(listOf("Zenith#1234 3,410", "Zephyr#3333 3,900"), (0..1).map { list.row(it).run { text(R.id.txtName) + " " + text(R.id.txtSkillRating) } })
        list.row(1).performClick()
        val profile = startNext(screen, MatchesActivity::class.java)
        waitUntil { profile.text(R.id.txtName).isNotEmpty() }
        assertEquals("Zephyr#3333", profile.text(R.id.txtName))

        // A search from the result screen with a single hit skips the list and opens the profile
        // directly.
        screen.findViewById<EditText>(R.id.editSearch).setText("quiet")
        screen.findViewById<View>(R.id.layoutSearch).performClick()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val other = startNext(screen, MatchesActivity::class.java)
        waitUntil { other.text(R.id.txtName).isNotEmpty() }
        assertEquals("Quiet#4444", other.text(R.id.txtName))
    }

    @Test
    fun unknownNameShowsNoPlayerFound() {
        val host = newHost()
        search(host, "Nobody")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is the no-player string formatted with the searched keyword.
        assertEquals(host.getString(R.string.msg_no_player, "Nobody"), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun recreatedResultsStillListThePlayers() {
        val host = newHost()
        search(host, "Ze")
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        startNext(host, SearchResultActivity::class.java)
        // After recreation the list is read up to its own row count, so an extra or missing row
        // fails the comparison.
        val screen = controllers.last().recreate().get() as SearchResultActivity
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Zenith#1234", "Zephyr#3333"), (0 until list.rows).map { list.row(it).text(R.id.txtName) })
    }
}
