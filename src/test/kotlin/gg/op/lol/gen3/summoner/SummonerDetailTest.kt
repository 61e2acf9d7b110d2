/*
 * Drives the summoner detail screen end to end inside the main activity. Each test opens a Korean
 * summoner through `open`, waits for the text it expects, and then reads views through small
 * helpers that look in the fragment on top of the full-screen container. Because `open` sets
 * `host`, it must run before any other helper. Each helper that clicks also idles the main looper,
 * so the fragment changes it triggers are done before the next line runs. Together the tests cover
 * the header, paged games, filters, renewal timing, favourites, duos, rank seasons, capture and
 * the RSO sheet.
 */
package gg.op.lol.gen3.summoner

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.gg.summoner.SummonerDetailFragment
import app.gg.summoner.SummonerDuoListFragment
import app.gg.summoner.SummonerRankDetailFragment
import app.gg.summoner.capture.CapturePreviewFragment
import app.gg.summoner.game.SummonerGameDetailFragment
import app.gg.summoner.dialog.RsoDescriptionBottomSheetDialog
import app.gg.summoner.ui.SelectChampionBottomSheetDialog
import app.gg.summoner.ui.SelectableBottomSheetFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import gg.op.base.utils.PrefUtils
import gg.op.lol.gen3.composeNodes
import gg.op.lol.gen3.composeTexts
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.service.member.activities.LoginActivity
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.openSummonerDetail

/** A tall screen, so the profile row and games show together. */
@Config(qualifiers = "w400dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class SummonerDetailTest : StandInServerTest() {

    /**
     * The application is shared by `open`, for its preferences and the launch intent.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by `open`, so any helper used before `open` throws on this uninitialised property.
     */
    private lateinit var host: MainActivity

    /** Starts the gen-3 host for Korea and opens the summoner [id] as the favourites tab does. */
    private fun open(id: String): MainActivity {
        // The region preference decides which region's server the summoner is asked for; every
        // test here uses "kr" ids.
        PrefUtils.putPref(app, "domain", "kr")
        // Marking onboarding as done in the "gen3" preferences lets the host start on its main
        // content.
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        // `setup()` takes the activity through create, start and resume, so its fragment manager
        // can take the summoner screen right away.
        host = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        host.openSummonerDetail(id, "")
        // Runs the queued transaction that adds the summoner fragment; without it `top()` would
        // still be null.
        shadowOf(host.mainLooper).idle()
        return host
    }

    private fun top(): Fragment? = host.supportFragmentManager.findFragmentById(R.id.full_container)
    /**
     * Returns null at any missing step (no fragment, no view, no such TextView), so `waitUntil`
     * conditions can compare it before the screen loads.
     */
    private fun text(id: Int) = top()?.view?.findViewById<TextView>(id)?.text?.toString()
    /**
     * Searched from the activity, not the top fragment, so it still finds the game list once the
     * detail screen has loaded.
     */
    private fun list() = host.findViewById<RecyclerView>(R.id.game_list)
    /**
     * Starts at child 1 because child 0 is the profile row, and it reads only the children laid
     * out, not every adapter item.
     */
    private fun rows() = (1 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.champion).text.toString() }
    /**
     * The `!!` calls throw at once if no fragment, view or id is there, rather than failing
     * quietly.
     */
    private fun click(id: Int) {
        top()!!.view!!.findViewById<View>(id).performClick()
        shadowOf(host.mainLooper).idle()
    }
    /**
     * Null unless the latest dialog is a framework AlertDialog with a message view, so "no dialog"
     * and "other dialog" read the same.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The header, the pages of games, and a game opening its detail. */
    @Test
    fun detailShowsTheSummonerAndItsPagedGames() {
        open("kr-hide-on-bush")
        // Waits for both the header name and at least one game row besides the profile row.
        waitUntil { text(R.id.name) == "Hide on bush" && list().childCount > 1 }

        assertEquals("Level 712", text(R.id.level))
        assertEquals("T1 Faker", text(R.id.team))
        assertEquals("Ladder rank 1 of 3012345", text(R.id.ladder_rank))
        // The first game, directly under the profile row.
        assertEquals("LeBlanc", rows().first())
        // The profile row and the 12 games: 10 on the first page, 2 on the next.
        waitUntil { list().adapter!!.itemCount == 13 }
        // Asserting again after the wait turns a passing condition into a reported value if it
        // ever fails.
        assertEquals(13, list().adapter!!.itemCount)

        // Child 1 is the first game row; clicking it should replace the top fragment.
        list().getChildAt(1).performClick()
        shadowOf(host.mainLooper).idle()
        assertTrue(top() is SummonerGameDetailFragment)
    }

    /** A summoner in a live game shows the in-game marker once loaded, with no filter changed. */
    @Test
    fun inGameMarkerFollowsTheInGameAnswer() {
        open("kr-just-renewed")
        // The marker can appear after the name, so the wait covers both before asserting.
        waitUntil { text(R.id.name) == "Just Renewed" && top()!!.view!!.findViewById<View>(R.id.in_game).isShown }

        assertTrue(top()!!.view!!.findViewById<View>(R.id.in_game).isShown)
    }

    /** A renewal after the renewable time goes through; one right after it is refused with the time to wait. */
    @Test
    fun renewRespectsTheRenewableTime() {
        open("kr-hide-on-bush")
        waitUntil { text(R.id.name) == "Hide on bush" }
        // Captured before renewing, so the wait below can detect the change of the updated text.
        val updated = text(R.id.updated)

        click(R.id.renew_button)
        // A changed updated text is the sign that the first renewal went through.
        waitUntil { text(R.id.updated) != updated }
        // Null here means the first renewal showed no refusal dialog.
        assertEquals(null, dialogMessage())

        // Clicked right after the first renewal, so it falls inside the renewable time.
        click(R.id.renew_button)
        // Accepts 100 to 120 seconds left, so a few seconds between the two clicks still match.
        assertTrue(dialogMessage()!!.matches(Regex("Updated \\d+ seconds ago\\. It can be renewed again in (1[01]\\d|120) seconds\\.")))
    }

    /** The champion and game-type filters narrow the games. */
    @Test
    fun filtersNarrowTheGames() {
        open("kr-hide-on-bush")
        waitUntil { list().childCount > 1 }

        // Opens the champion sheet, which is then found by its tag in the activity's fragment
        // manager.
        click(R.id.champion_button)
        val champions = host.supportFragmentManager.findFragmentByTag("SelectChampionBottomSheetDialog") as SelectChampionBottomSheetDialog
        (0 until champions.rows.childCount).map { champions.rows.getChildAt(it) as TextView }.first { it.text == "Ekko" }.performClick()
        // Waits until every laid-out game row shows Ekko, which means the filtered page has
        // replaced the earlier rows.
        waitUntil { rows().isNotEmpty() && rows().all { it == "Ekko" } }
        // Four Ekko games remain after the champion filter.
        assertEquals(listOf("Ekko", "Ekko", "Ekko", "Ekko"), rows())

        // Changes the game type while the Ekko filter is still set, so both filters apply
        // together.
        click(R.id.game_type_button)
        val types = host.supportFragmentManager.findFragmentByTag("SelectableBottomSheetFragment") as SelectableBottomSheetFragment
        (types.rows.getChildAt(4) as TextView).apply { assertEquals("ARAM", text) }.performClick()
        // Two items are the profile row and a single game that is both Ekko and ARAM.
        waitUntil { list().adapter!!.itemCount == 2 }
        assertEquals("ARAM", list().getChildAt(1).findViewById<TextView>(R.id.queue).text)
    }

    /** The favourite button marks the summoner and says so. */
    @Test
    fun favouriteButtonMarksTheSummoner() {
        open("kr-hide-on-bush")
        waitUntil { text(R.id.name) == "Hide on bush" }

        // The `click` helper idles the looper, so the popup and the selected state can be asserted
        // without waiting.
        click(R.id.favorite_button)

        assertEquals("Added to favourites", text(R.id.favorite_popup))
        // The button's selected state is what marks the summoner as a favourite.
        assertTrue(top()!!.view!!.findViewById<ImageView>(R.id.favorite_button).isSelected)
    }

    /** The duo button lists the summoners played with. */
    @Test
    fun duoListShowsThePartners() {
        open("kr-hide-on-bush")
        waitUntil { text(R.id.name) == "Hide on bush" }

        click(R.id.duo_button)
        // The duo list fragment can be on top before its rows are bound, so the wait also checks
        // for a name.
        waitUntil { top() is SummonerDuoListFragment && text(R.id.duo_name) != null }

        // The first partner shown in the duo list.
        assertEquals("Gumayusi", text(R.id.duo_name))
        assertEquals("24 games, 15 wins", text(R.id.duo_games))
    }

    /** The tier opens the rank by season, the newest season with its LP history. */
    @Test
    fun rankDetailShowsTheSeasons() {
        open("kr-hide-on-bush")
        waitUntil { text(R.id.name) == "Hide on bush" }

        click(R.id.tier)
        // The season views sit inside a pager, so they are looked up from the activity instead of
        // the top fragment's view.
        waitUntil { top() is SummonerRankDetailFragment && host.findViewById<TextView>(R.id.season_title) != null }

        // Two season pages.
        assertEquals(2, host.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        assertEquals("Season 2026", host.findViewById<TextView>(R.id.season_title).text.toString())
        assertEquals("CHALLENGER I 1432 LP", host.findViewById<TextView>(R.id.season_tier).text.toString())
        // The newest season has two LP history entries.
        assertEquals(2, host.findViewById<RecyclerView>(R.id.lp_list).adapter!!.itemCount)
    }

    /** Share leads to the choice, then to the preview of the profile. */
    @Test
    fun captureShowsThePreview() {
        open("kr-hide-on-bush")
        waitUntil { text(R.id.name) == "Hide on bush" }

        // Share shows the choice whose profile button is clicked next.
        click(R.id.share_button)
        // The profile button must be in the top fragment's view once share has been clicked, or
        // the helper's `!!` throws.
        click(R.id.profile_button)

        assertTrue(top() is CapturePreviewFragment)
        assertEquals("Profile", text(R.id.preview_title))
        // A drawable shows that the capture produced an image for the preview.
        assertNotNull(top()!!.view!!.findViewById<ImageView>(R.id.preview).drawable)
    }

    /** The RSO sheet's link sends a signed-out user to the login. */
    @Test
    fun rsoSheetLeadsASignedOutUserToTheLogin() {
        open("kr-hide-on-bush")
        waitUntil { text(R.id.name) == "Hide on bush" }

        click(R.id.rso_button)
        // The sheet is held by the summoner fragment's child fragment manager, not the activity's,
        // so it is looked up there.
        val sheet = (top() as SummonerDetailFragment).childFragmentManager.findFragmentByTag("RsoDescriptionBottomSheetDialog") as RsoDescriptionBottomSheetDialog
        // The sheet's Compose content lives in the dialog's own window, so its nodes are read from
        // that decor view.
        val sheetView = sheet.dialog!!.window!!.decorView
        assertTrue(sheetView.composeTexts().contains("Link your Riot account"))
        // The click action sits on a parent node, and the "Link Riot account" text sits on one of
        // its children, so the search matches the parent by its children's text.
        sheetView.composeNodes().first { node ->
            node.config.contains(SemanticsActions.OnClick) && node.children.any { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "Link Riot account" } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Idled so the start of the login activity is recorded before it is checked.
        shadowOf(host.mainLooper).idle()

        // With no signed-in user, the link starts the login activity.
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
