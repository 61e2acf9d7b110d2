/*
 * Drives the champion expert screens (list, detail, badge list and recommendation sheet) inside
 * MainActivity's full_container, reading their Compose semantics directly. openList builds the
 * host into the controller field and adds the list fragment with the arguments a summoner screen
 * gives it; openDetail then clicks a row and waits for the detail to take its place. top() and
 * sheet() look their fragment up again on each call, so helpers take them as function references
 * and always see whichever fragment is current. closeHost tears the host down after each test.
 */
package gg.op.lol.gen3.expert

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.gg.summoner.champion.expert.badge.ChampionExpertBadgeFragment
import app.gg.summoner.champion.expert.detail.ChampionExpertDetailFragment
import app.gg.summoner.champion.expert.list.ChampionExpertListFragment
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.champion.ui.detail.ChampionDetailFragment
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChampionExpertTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Evaluated on each access; it throws UninitializedPropertyAccessException before openList has
     * built the controller.
     */
    private val host get() = controller.get()

    /** Opens the list as the summoner detail screen does: added to the host's full container with its arguments. */
    private fun openList(summonerId: String = "kr-hide-on-bush") {
        PrefUtils.putPref(app, "domain", "kr")
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // commit() is asynchronous, so callers wait for the list's texts rather than reading the
        // fragment at once.
        host.supportFragmentManager.beginTransaction().add(R.id.full_container, ChampionExpertListFragment().apply {
            arguments = bundleOf(
                "FRAGMENT_ARGUMENT_REGION" to "kr", "ARGS_SUMMONER_ID" to summonerId, "ARGS_SUMMONER_NAME" to "Hide on bush",
                "FRAGMENT_ARGUMENT_TIER" to "ALL", "FRAGMENT_ARGUMENT_VERSION" to "14.24"
            )
        }).addToBackStack(null).commit()
    }

    /**
     * Compose's main-thread dispatcher lives as long as the test JVM: with the screens gone and the looper idle, it has
     * nothing left pending when Robolectric resets the looper for the next test.
     */
    @After
    fun closeHost() {
        // A test that never built the host has nothing to tear down.
        if (!::controller.isInitialized) return
        controller.pause().stop().destroy()
        // Idling for a second of looper time also runs tasks posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The fragment currently in full_container; null once it has been removed.
     */
    private fun top() = host.supportFragmentManager.findFragmentById(R.id.full_container)

    /** The screen's composable nodes, laid out first as Compose's test rule does (Robolectric draws no frames). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(view: View?): List<SemanticsNode> {
        // The ComposeView's first child is its Compose root; if the view, the ComposeView or that
        // root is missing, the result is an empty list.
        val compose = view?.findViewById<ComposeView>(R.id.compose_view)?.getChildAt(0) as? ViewRootForTest ?: return emptyList()
        compose.measureAndLayoutForTest()
        val root = compose.semanticsOwner.unmergedRootSemanticsNode
        // Breadth-first, one level at a time, stopping at the first empty level. A root with
        // children A and B, where A has child C, gives [root, A, B, C].
        return generateSequence(listOf(root)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten().toList()
    }

    /**
     * Unmerged nodes keep each Text element on the node that declares it.
     */
    private fun Fragment.texts() = nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Waits for [text] on [screen], then clicks it (or the button it is in). */
    private fun click(screen: () -> Fragment?, text: String) {
        waitUntil { screen()?.texts()?.contains(text) == true }
        // The first node in breadth-first order whose text matches exactly.
        var node: SemanticsNode? = nodes(screen()!!.view).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // Climbs to the nearest ancestor with OnClick; the !! below fails if there is none.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun showsAll(screen: () -> Fragment?, vararg texts: String): Boolean {
        waitUntil { screen()?.texts()?.containsAll(texts.toList()) == true }
        // Checks again after the wait, so the result is false if the texts never all appeared.
        return screen()!!.texts().containsAll(texts.toList())
    }

    private fun openDetail(row: String) {
        openList()
        click(::top, row)
        waitUntil { top() is ChampionExpertDetailFragment }
    }

    /**
     * The sheet lives in the current top fragment's child fragment manager under its tag; null
     * when absent.
     */
    private fun sheet() = top()?.childFragmentManager?.findFragmentByTag("champion_recommend_bottom_sheet") as DialogFragment?

    @Test
    fun expertListShowsTheSummonersChampionsMostPlayedFirst() {
        openList()

        // Rows are ordered by games played (6, 4, 3), and the fourth row is locked behind an ad.
        assertTrue(showsAll(::top, "1. Ahri", "6 games", "2. Viktor", "4 games", "3. Orianna", "3 games", "4. Syndra", "Watch an ad to open"))
    }

    @Test
    fun anExpertRowOpensItsDetail() {
        openDetail("1. Ahri")

        assertTrue(showsAll(::top, "Ahri", "Grandmaster 1 · 512 LP", "4 games · 50% wins · 3.25 KDA", "Veteran ×3", "Win vs Zed · 8/2/6"))
    }

    @Test
    fun allBadgesOpenTheBadgeList() {
        openDetail("1. Ahri")
        click(::top, "All badges")
        waitUntil { top() is ChampionExpertBadgeFragment }

        assertTrue(showsAll(::top, "play · Veteran ×3", "kill · Assassin ×2", "vision · Watcher ×1"))
    }

    @Test
    fun recommendedChampionsOpenInASheetAndLeadToTheChampion() {
        openDetail("1. Ahri")
        click(::top, "Recommended champions")

        assertTrue(showsAll(::sheet, "After Ahri, try", "LeBlanc · MID · tier 1", "Sylas · MID, TOP · tier 2"))

        click(::sheet, "LeBlanc · MID · tier 1")
        waitUntil { top() is ChampionDetailFragment }
        assertTrue(top() is ChampionDetailFragment)
    }

    /** Past the free rows an expert needs a watched rewarded ad; with no ad to show the row stays closed. */
    @Test
    fun aLockedExpertStaysClosedWithoutARewardedAd() {
        openList()
        // Tapping the locked row with no ad to show leaves the list on top.
        click(::top, "4. Syndra")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(top() is ChampionExpertListFragment)
    }

    @Test
    fun anUnknownSummonerShowsTheNetworkErrorAndLeaves() {
        openList("kr-nobody")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(host.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        // After the error toast, the list removes itself from full_container.
        waitUntil { top() == null }
        assertEquals(null, top())
    }

    /** The record is recounted for the position picked and for this season or all seasons. */
    @Test
    fun positionAndSeasonRecountTheRecord() {
        openDetail("1. Ahri")
        click(::top, "MID")
        assertTrue(showsAll(::top, "3 games · 66% wins · 4.50 KDA"))

        click(::top, "This season")
        // Switching the season flips the toggle's label to "All seasons" and recounts the record
        // to 5 games.
        assertTrue(showsAll(::top, "All seasons", "5 games · 80% wins · 5.08 KDA"))
    }

    @Test
    fun aChampionWithoutRecommendationsToastsAndClosesTheSheet() {
        openDetail("3. Orianna")
        click(::top, "Recommended champions")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }

        // The toast comes first; the sheet then closes, leaving no fragment under its tag.
        assertEquals(host.getString(R.string.has_no_champion_recommend), ShadowToast.getTextOfLatestToast())
        waitUntil { sheet() == null }
        assertEquals(null, sheet())
    }
}
