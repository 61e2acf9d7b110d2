/*
 * Drives the champion screens of the gen-3 MainActivity, built on StandInServerTest: detail tabs,
 * search, the analysis-setting sheet, the skill video sheet, the masters ranking and the
 * load-failure state. start() writes the region and onboarding preferences, then builds the host
 * into the controller field; the skill test later pauses and stops the host through that field.
 * texts() reads the visible text of a view tree depth-first, and click() finds the TextView
 * carrying a text and clicks it. Most checks wait for text to appear, because loading completes on
 * later looper turns.
 */
package gg.op.lol.gen3.champion

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import filter.AnalysisFilter
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.champion.ui.analysis.dialog.ChampionAnalysisSettingBottomSheetDialog
import gg.op.lol.champion.ui.detail.ChampionDetailFragment
import gg.op.lol.champion.ui.search.ChampionSearchFragment
import gg.op.stubs.StandInServerTest
import option.AnalysisOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The 2000dp-tall screen gives lists room to lay out many rows at once, which matters because
 * texts() only reads views that exist and are shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ChampionScreensTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>

    /** The gen-3 host for Korea after its start, as its caller starts it. */
    private fun start(): MainActivity {
        // Both preferences are written before the activity is built, so they are already in place
        // when it is created.
        PrefUtils.putPref(app, "domain", "kr")
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // The host counts as started once home_container is shown.
        return controller.get().also { host -> waitUntil { host.findViewById<View>(R.id.home_container).isShown } }
    }

    /**
     * A hidden view and its whole subtree contribute nothing. Any TextView subclass, including
     * EditText, adds its text, and groups are walked depth-first in child order. For example, a
     * shown group holding a shown "A" and a hidden "B" gives ["A"].
     */
    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    /**
     * Found by its tag; null while the detail is not added.
     */
    private fun MainActivity.detail() = supportFragmentManager.findFragmentByTag("ChampionDetailFragment") as ChampionDetailFragment?

    private fun MainActivity.detailTexts() = detail()?.view?.texts().orEmpty()

    /**
     * Waits until either a "Patch…" text or the error view is shown, and the version list is
     * loaded, so the helper returns for both successful and failed loads.
     */
    private fun MainActivity.openDetail(championId: Int, patch: String? = null): View {
        openChampionDetail(championId, patch = patch)
        waitUntil {
            (detailTexts().any { it.startsWith("Patch") } || detail()?.view?.findViewById<View>(R.id.tv_error)?.isShown == true) &&
                detail()?.viewModel?.versions?.value?.isNotEmpty() == true
        }
        return detail()!!.requireView()
    }

    private fun View.click(text: String) {
        // Fails with "<text> not shown" unless the text is among the visible texts; find() itself
        // ignores visibility.
        texts().indexOf(text).let { assertTrue("$text not shown", it >= 0) }
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> view.children.firstNotNullOfOrNull { find(it) }
            else -> null
        }
        find(this)!!.performClick()
        // Idling runs the work the click posts, such as a fragment transaction.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun championDetailHasATabPerPositionWithItsBuildsSkillsAndCounters() {
        val host = start()
        val detail = host.openDetail(86)

        val tabs = detail.findViewById<TabLayout>(R.id.tab_layout)
        // Champion 86 has one tab per position served, TOP and then MID.
        assertEquals(listOf("TOP", "MID"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val texts = detail.texts()
        assertTrue(texts.containsAll(listOf("Garen", "Patch 14.2", "Core build 6631 + 3047 + 3053 · win 55.0%", "Skill order Q > E > W",
            "Q · Decisive Strike", "Teemo · win 43.0%", "Darius · win 48.1%")))

        // Selecting the MID tab swaps in that position's counters and skill order; the TOP counter
        // must disappear.
        tabs.getTabAt(1)!!.select()
        waitUntil { "Ahri · win 40.0%" in detail.texts() }
        assertTrue("Skill order Q > W > E" in detail.texts())
        assertFalse("Teemo · win 43.0%" in detail.texts())
    }

    /**
     * The Korean locale is combined with the tall screen, because a class-level qualifier would
     * otherwise be replaced.
     */
    @Config(qualifiers = "ko-h2000dp")
    @Test
    fun championSearchFindsANameAndInitialSoundsAndOpensTheChampion() {
        val host = start()
        host.supportFragmentManager.beginTransaction().add(R.id.full_container, ChampionSearchFragment.newInstance()).commitNow()
        val search = host.supportFragmentManager.fragments.filterIsInstance<ChampionSearchFragment>().single().requireView()
        val results = search.findViewById<View>(R.id.recycler_view)
        waitUntil { "가렌" in results.texts() }

        // Typing only initial sounds narrows the list to the two matching names, in the order
        // shown.
        search.findViewById<EditText>(R.id.et_search).setText("ㄱㄹ")
        waitUntil { results.texts() == listOf("가렌", "갈리오") }
        assertEquals(listOf("가렌", "갈리오"), results.texts())

        search.findViewById<EditText>(R.id.et_search).setText("아리")
        waitUntil { results.texts() == listOf("아리") }
        results.click("아리")
        waitUntil { "아리" in host.detailTexts() }
        // Tapping the search row opens the detail screen for champion 103.
        assertEquals(103, host.detail()!!.viewModel.championId)
    }

    /** Tapped as the screen opens, the sheet comes with the patches; the analysis shown is that of the patch, tier and server chosen. */
    @Test
    fun analysisSettingConfirmHandsThePatchTierAndServerBack() {
        val host = start()
        // openDetail is not used here, because the sheet must be opened before loading finishes;
        // executePendingTransactions makes the fragment's view exist at once.
        host.openChampionDetail(86)
        host.supportFragmentManager.executePendingTransactions()
        val detail = host.detail()!!.requireView()

        detail.findViewById<View>(R.id.tv_filter).performClick()
        waitUntil { host.detail()!!.childFragmentManager.fragments.isNotEmpty() }
        val sheet = host.detail()!!.childFragmentManager.fragments.single() as ChampionAnalysisSettingBottomSheetDialog
        // Patches come newest first, and the sheet starts on the first.
        assertEquals(listOf("14.2", "14.1", "13.24"), sheet.settingData!!.versions)
        assertEquals("14.2", sheet.settingData!!.option.version)
        // The sheet's Confirm hands the chosen patch, tier and server to onConfirm (its composable is not clicked here:
        // Compose's frames under Robolectric do not come reliably after the sheet opens).
        sheet.onConfirm(AnalysisOption("14.1"), AnalysisFilter.DIAMOND_PLUS, "euw")

        waitUntil { "Patch 14.1" in detail.texts() }
        assertTrue("Core build 6631 + 3047 + 3065 · win 58.0%" in detail.texts())
        val viewModel = host.detail()!!.viewModel
        // The tier is stored in its lower-case server form, "diamond_plus".
        assertEquals(listOf("14.1", "diamond_plus", "euw"), listOf(viewModel.version, viewModel.tier, viewModel.region))
        // Confirming also dismisses the sheet, leaving no child fragment.
        assertTrue(host.detail()!!.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun skillSheetGivesThePlayerTheSkillVideoAndFollowsTheScreen() {
        val host = start()
        // Clicking the skill row opens a dialog; getLatestDialog picks it up.
        host.openDetail(86).click("Q · Decisive Strike")

        val dialog = ShadowDialog.getLatestDialog()
        val sheet = dialog.window!!.decorView
        assertTrue(sheet.texts().containsAll(listOf("Decisive Strike", "Garen breaks free of slows and his next attack silences.")))
        val player = dialog.findViewById<PlayerView>(R.id.player_view).player as ExoPlayer
        assertEquals("https://video.lolapp.example/champions/garen/q.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // playWhenReady stays set even once the player reports STATE_IDLE.
        waitUntil { player.playbackState == Player.STATE_IDLE }
        assertEquals(Player.STATE_IDLE, player.playbackState)

        // Pausing and stopping the host clears playWhenReady while the dialog is still showing;
        // the player is released only after the dialog is dismissed and the looper idled.
        controller.pause().stop()
        assertFalse(player.playWhenReady)
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isReleased)
    }

    @Test
    fun mastersListTheChampionsBestPlayersOfTheRegion() {
        val host = start()
        host.openDetail(86).findViewById<View>(R.id.tv_masters).performClick()
        // A lambda, so each call looks the fragment up again and reads its current texts.
        val masters = { host.supportFragmentManager.findFragmentByTag("RankingOneChampionFragment")?.view?.texts().orEmpty() }
        waitUntil { "Garen masters" in masters() && "Silence Q" in masters() }

        // Each player yields four texts in order: rank, name, tier with LP, then games with win
        // rate. The screen title is filtered out.
        assertEquals(listOf("1", "Silence Q", "CHALLENGER 1610 LP", "198 games · win 59.6%",
            "2", "Demacia Forever", "CHALLENGER 1432 LP", "310 games · win 61.0%",
            "3", "Spin To Win", "GRANDMASTER 702 LP", "254 games · win 55.1%"), masters().filter { it != "Garen masters" })
    }

    /** Outside Korean a name matches by its start or end only; nothing found shows so. */
    @Test
    fun searchOutsideKoreanMatchesNameEndsAndSaysWhenNothingIsFound() {
        val host = start()
        host.supportFragmentManager.beginTransaction().add(R.id.full_container, ChampionSearchFragment.newInstance()).commitNow()
        val search = host.supportFragmentManager.fragments.filterIsInstance<ChampionSearchFragment>().single().requireView()
        val results = search.findViewById<View>(R.id.recycler_view)
        waitUntil { "Garen" in results.texts() }

        // "IUS" matches the end of "Darius" regardless of case.
        search.findViewById<EditText>(R.id.et_search).setText("IUS")
        waitUntil { results.texts() == listOf("Darius") }
        // Outside the Korean locale an initial sound matches nothing, so the list empties and
        // tv_no_result shows.
        search.findViewById<EditText>(R.id.et_search).setText("ㄷ")
        waitUntil { results.texts().isEmpty() }
        assertTrue(search.findViewById<View>(R.id.tv_no_result).isShown)
    }

    /** A patch the server has no analysis for shows the failure, and no tabs. */
    @Test
    fun detailForAnUnknownPatchSaysItCouldNotLoad() {
        val host = start()
        // openDetail returns here through its error branch, since patch 9.9 never shows a "Patch…"
        // text.
        val detail = host.openDetail(86, patch = "9.9")

        assertTrue(detail.findViewById<View>(R.id.tv_error).isShown)
        // The failed load builds no position tabs at all.
        assertEquals(0, detail.findViewById<TabLayout>(R.id.tab_layout).tabCount)
    }
}
