/*
 * Covers the gen-3 game screens: the summoner game detail with its three tabs and the in-game
 * screen with its lane swap. It also checks two rules directly: a game is found only in its own
 * region, and how the CS badge is chosen. host() writes the onboarding and region preferences and
 * builds MainActivity. open() adds a fragment to full_container, using its class name as both tag
 * and back-stack name, and idles so the fragment is created. rows() measures a RecyclerView 1080px
 * wide with unbounded height, so every row is laid out before each child is read as a TextView.
 */
package gg.op.lol.gen3.game

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.gg.summoner.RsoUiState
import app.gg.summoner.game.GameBuildFragment
import app.gg.summoner.game.GameDetailViewModel
import app.gg.summoner.game.GameParticipantsFragment
import app.gg.summoner.game.GameTeamAnalysisFragment
import app.gg.summoner.game.InGameFragment
import app.gg.summoner.game.InGameLineSwapFragment
import app.gg.summoner.game.InGameRecommendBuildFragment
import app.gg.summoner.game.InGameTeamInfoFragment
import app.gg.summoner.game.SummonerGameDetailFragment
import app.gg.summoner.game.dialog.memo.RecordCommentBottomSheetDialog
import badges.BadgeType
import callbacks.LineSwapDragCallback
import com.google.android.material.tabs.TabLayout
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.common.di.Singletons
import gg.op.stubs.StandInServerTest
import model.Game
import model.Participant
import model.Queue
import model.Stats
import model.Summoner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ranking.Badge
import ranking.StatRanking

@RunWith(RobolectricTestRunner::class)
class Gen3GameTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    /** The gen-3 host for the region [domain], past its first start. */
    private fun host(domain: String = "kr"): MainActivity {
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        PrefUtils.putPref(app, "domain", domain)
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    /** Opens [fragment] over the host in full_container, as the summoner detail does. */
    private fun <T : Fragment> MainActivity.open(fragment: T): T {
        // Using the simple class name as the tag lets findFragmentByTag find screens by their
        // class name.
        supportFragmentManager.beginTransaction().add(R.id.full_container, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName).commit()
        shadowOf(mainLooper).idle()
        return fragment
    }

    /** The game detail with the arguments the summoner detail gives it for a game of its list. */
    private fun gameDetail(region: String) = SummonerGameDetailFragment().apply {
        // The keys a game-list row hands over; only the region differs between tests, which drives
        // the region rule.
        arguments = bundleOf(
            "SUMMONER_ID" to "sid-kr-mid", "GAME_ID" to "KR-7001", "GAME_CREATED_AT" to "2026-12-01T20:15:00+09:00",
            "FRAGMENT_ARGUMENT_REGION" to region, "FRAGMENT_ARGUMENT_TIER" to "GOLD", "FRAGMENT_ARGUMENT_VERSION" to "14.23.1",
            "HL_ID" to "en_US", "ARGS_RSO_UI_STATE" to RsoUiState(canEditMemo = true), "ARGS_MEMO_WITH_ID" to null,
        )
    }

    /**
     * Throws if the view is gone or the id is not a TextView.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * The first child fragment of type T, or null while none is added yet.
     */
    private inline fun <reified T : Fragment> Fragment.child() = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** The rows a list shows, laid out as on a screen. */
    private fun rows(list: RecyclerView): List<String> {
        // An UNSPECIFIED height lets the list lay out all its rows rather than only those that
        // fit. Each row's root must be a TextView, otherwise the cast below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun tabs(tabLayout: TabLayout) = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }

    private fun MainActivity.selectTab(detail: Fragment, position: Int) {
        // Idling after select() runs the fragment work that the tab change posts.
        detail.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        shadowOf(mainLooper).idle()
    }

    @Test
    fun gameDetailShowsTheResultOfTheGameWithItsThreeTabs() {
        val host = host()
        val detail = host.open(gameDetail("kr"))
        // The result text is filled only once the game has loaded, so it marks the end of loading.
        waitUntil { detail.text(R.id.tv_result_large).isNotEmpty() }

        assertEquals("Victory", detail.text(R.id.tv_result_large))
        assertEquals("Ranked Solo/Duo", detail.text(R.id.tv_end_game_play))
        assertEquals("31m 05s", detail.text(R.id.tv_end_time))
        assertEquals("2026-12-01 20:15", detail.text(R.id.tv_end_finished_at))
        assertEquals(listOf("All info", "Team analysis", "Build"), tabs(detail.requireView().findViewById(R.id.tab_layout)))
    }

    @Test
    fun allInfoTabShowsTheSummonerTheTeamsAndTheOpScoreSummary() {
        val host = host()
        val detail = host.open(gameDetail("kr"))
        // The second team's adapter being set marks the whole tab as filled.
        waitUntil { detail.child<GameParticipantsFragment>()?.view?.findViewById<RecyclerView>(R.id.rv_team2)?.adapter != null }
        val info = detail.child<GameParticipantsFragment>()!!

        assertEquals("Ahri", info.text(R.id.champion_name))
        assertEquals("9 / 2 / 7", info.text(R.id.participant_kda))
        assertEquals("You were the MVP of this win.", info.text(R.id.tv_summary))
        // Each id is paired by position with its expected text.
        assertEquals(listOf("Victory", "(Blue)", "Defeat", "(Red)"), listOf(R.id.team1_result, R.id.team1_side, R.id.team2_result, R.id.team2_side).map { info.text(it) })
        assertEquals(
            listOf("Aatrox 4 / 3 / 8", "Lee Sin 5 / 4 / 12", "Ahri 9 / 2 / 7", "Jinx 6 / 3 / 6", "Thresh 1 / 4 / 17"),
            rows(info.requireView().findViewById(R.id.rv_team1)),
        )
    }

    @Test
    fun aMemoWrittenOnTheAllInfoTabMarksTheGame() {
        val host = host()
        val detail = host.open(gameDetail("kr"))
        waitUntil { detail.child<GameParticipantsFragment>()?.view?.findViewById<View>(R.id.ib_memo)?.isVisible == true }
        val info = detail.child<GameParticipantsFragment>()!!
        // No red dot while the game carries no memo.
        assertFalse(info.requireView().findViewById<View>(R.id.iv_red_dot).isVisible)

        info.requireView().findViewById<View>(R.id.ib_memo).performClick()
        shadowOf(host.mainLooper).idle()
        val sheet = info.child<RecordCommentBottomSheetDialog>()!!
        sheet.requireView().findViewById<EditText>(R.id.gen3_game_memo).setText("Roam bot after 6")
        sheet.requireView().findViewById<View>(R.id.gen3_game_memo_save).performClick()

        // Saving closes the sheet, and the game fetched again carries the memo.
        waitUntil { info.requireView().findViewById<View>(R.id.iv_red_dot).isVisible }
        // After saving, the memo sheet is no longer among the info tab's children.
        assertEquals(null, info.child<RecordCommentBottomSheetDialog>())
    }

    @Test
    fun teamAnalysisTabRanksEachTeamByTheStatOfItsPage() {
        val host = host()
        val detail = host.open(gameDetail("kr"))
        waitUntil { detail.text(R.id.tv_result_large).isNotEmpty() }
        host.selectTab(detail, 1)
        waitUntil { detail.child<GameTeamAnalysisFragment>()?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val analysis = detail.child<GameTeamAnalysisFragment>()!!
        // The first page is the Kills tab. Rows are sorted by kills within each team, first team
        // first; for example, Ahri's 9 is the kills in her "9 / 2 / 7".
        val page = analysis.childFragmentManager.fragments.first()
        waitUntil { (page.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0) > 0 }

        assertEquals(
            listOf("Kills", "Gold", "Damage dealt", "Damage taken", "Vision", "CS", "OP score"),
            tabs(analysis.requireView().findViewById(R.id.tab_layout)),
        )
        assertEquals(
            listOf("Ahri 9", "Jinx 6", "Lee Sin 5", "Aatrox 4", "Thresh 1", "Zed 6", "Kha'Zix 4", "Garen 3", "Caitlyn 3", "Lulu 0"),
            rows(page.requireView().findViewById(R.id.recycler_view)),
        )
    }

    @Test
    fun buildTabListsTheItemsBoughtAndTheSkillOrder() {
        val host = host()
        val detail = host.open(gameDetail("kr"))
        waitUntil { detail.text(R.id.tv_result_large).isNotEmpty() }
        host.selectTab(detail, 2)
        waitUntil { (detail.child<GameBuildFragment>()?.view?.findViewById<RecyclerView>(R.id.skill_master_recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        val build = detail.child<GameBuildFragment>()!!

        assertEquals(
            listOf("Doran's Ring", "Health Potion", "Sorcerer's Shoes", "Luden's Companion", "Rabadon's Deathcap"),
            rows(build.requireView().findViewById(R.id.item_recycler_view)),
        )
        // Skills are listed in the order they were maxed.
        assertEquals(listOf("Q", "E", "W"), rows(build.requireView().findViewById(R.id.skill_master_recycler_view)))
    }

    /** The in-game screen as the summoner detail opens it for a summoner in a live game. */
    private fun MainActivity.openInGame(summonerId: String) =
        open(InGameFragment.newInstance(summonerId, "kr", "GOLD", "14.23.1", "SOLORANKED", true))

    /**
     * Throws while the team-info page or its view does not exist yet, which the callers absorb
     * with runCatching.
     */
    private fun InGameFragment.teamInfo() =
        childFragmentManager.fragments.filterIsInstance<InGameTeamInfoFragment>().first().requireView().findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun inGameShowsTheLanesAndTheRecommendedBuilds() {
        val host = host()
        val inGame = host.openInGame("sid-kr-mid")
        // runCatching turns a throw during loading into false, so the wait keeps going until five
        // rows show.
        waitUntil { runCatching { rows(inGame.teamInfo()).size == 5 }.getOrDefault(false) }

        assertEquals(listOf("Team info", "Recommended build"), tabs(inGame.requireView().findViewById(R.id.tab_layout)))
        assertEquals(
            listOf("Top: Aatrox vs Garen", "Jungle: Lee Sin vs Kha'Zix", "Mid: Ahri vs Zed", "Bottom: Jinx vs Caitlyn", "Support: Thresh vs Lulu"),
            rows(inGame.teamInfo()),
        )
        // Moving to page 1 makes ViewPager2 create the recommended-build fragment, whose view is
        // awaited next.
        inGame.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        waitUntil { inGame.childFragmentManager.fragments.any { it is InGameRecommendBuildFragment && it.view != null } }
        val builds = inGame.childFragmentManager.fragments.filterIsInstance<InGameRecommendBuildFragment>().first()
        assertTrue("Ahri: Luden's Companion, Sorcerer's Shoes, Rabadon's Deathcap" in rows(builds.requireView().findViewById(R.id.recycler_view)))
    }

    @Test
    fun laneSwapSavesTheNewOrderToTheInGameScreen() {
        val host = host()
        val inGame = host.openInGame("sid-kr-mid")
        waitUntil { runCatching { rows(inGame.teamInfo()).size == 5 }.getOrDefault(false) }
        inGame.requireView().findViewById<View>(R.id.lane_change_button).performClick()
        shadowOf(host.mainLooper).idle()
        val swap = inGame.childFragmentManager.findFragmentByTag("InGameLineSwapFragment") as InGameLineSwapFragment
        // The lists view is cast to ingame.LineSwapLists to reach the first team's RecyclerView.
        val team = swap.requireView().findViewById<View>(R.id.lists).let { (it as ingame.LineSwapLists).recyclerTeam }
        // Laying the list out creates the view holders at positions 0 and 2;
        // findViewHolderForAdapterPosition would otherwise return null.
        rows(team)

        // The drag of the first team's top player onto the mid lane, as the list's touch helper reports it.
        LineSwapDragCallback(swap).onMove(team, team.findViewHolderForAdapterPosition(0)!!, team.findViewHolderForAdapterPosition(2)!!)
        shadowOf(host.mainLooper).idle()
        swap.requireView().findViewById<View>(R.id.save_button).performClick()
        shadowOf(host.mainLooper).idle()

        // Ahri and Aatrox trade the Top and Mid lanes, while each opponent stays in its lane.
        val swapped = listOf("Top: Ahri vs Garen", "Jungle: Lee Sin vs Kha'Zix", "Mid: Aatrox vs Zed", "Bottom: Jinx vs Caitlyn", "Support: Thresh vs Lulu")
        waitUntil { rows(inGame.teamInfo()) == swapped }

        // Saving also removes the swap screen.
        assertEquals(null, inGame.childFragmentManager.findFragmentByTag("InGameLineSwapFragment"))
        assertEquals(swapped, rows(inGame.teamInfo()))
    }

    /** Rules the screens rest on. */
    @Test
    fun summonerNotInAGameGetsAMessageAndTheInGameScreenCloses() {
        val host = host()
        val inGame = host.openInGame("sid-euw-nobody")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("This summoner is not in a game.", ShadowToast.getTextOfLatestToast())
        // Either check passes: the removal is still underway, or it is already done.
        assertTrue(inGame.isRemoving || !inGame.isAdded)
    }

    @Test
    fun aGameIsFoundOnlyInItsOwnRegion() {
        val host = host("euw")
        val detail = host.open(gameDetail("euw"))
        // Waiting first for loading to start keeps the next wait from passing before the request
        // has begun.
        waitUntil { detail.child<GameParticipantsFragment>()?.viewModel?.loading == true }
        val info = detail.child<GameParticipantsFragment>()!!
        waitUntil { !info.viewModel.loading }

        // Nothing loaded, so the result stays empty, the cover stays visible and no team adapter
        // is set.
        assertEquals("", detail.text(R.id.tv_result_large))
        assertEquals(View.VISIBLE, detail.requireView().findViewById<View>(R.id.cover).visibility)
        assertEquals(null, info.requireView().findViewById<RecyclerView>(R.id.rv_team1).adapter)
    }

    @Test
    fun csBadgeGoesToTheMostMinionsAndMonstersOfTheTeam() {
        // Takes the view model straight from Singletons, with no screen, to test badge creation on
        // its own.
        val viewModel = Singletons.of(app).viewModel(GameDetailViewModel::class.java)!!
        // Builds a blue-side participant with only the two counts passed filled in its Stats.
        fun player(id: String, minions: Int, monsters: Int) = Participant(
            null, Summoner(id), "BLUE", null, null, null, null,
            Stats(null, null, null, null, null, null, minions, monsters, null, null, null, null),
        )
        // The jungler totals 40 + 160 = 200 and the laner 180 + 0 = 180. The badge goes to the
        // jungler with value 200f, even though the laner has more minions alone.
        val jungler = player("jungler", 40, 160)
        val laner = player("laner", 180, 0)
        val game = Game("G", null, 1800, "HOWLING_ABYSS", false, false, "", Queue(null, null), listOf(jungler, laner), emptyList(), null, null)
        // Only an OPSCORE ranking is supplied, with both players at 0f.
        val rankings = hashMapOf("OPSCORE" to StatRanking(listOf(jungler, laner)) { 0f })

        assertTrue(Badge(200f, BadgeType.CS) in viewModel.createBadges(game, rankings, "jungler"))
        assertTrue(viewModel.createBadges(game, rankings, "laner").none { it.type == BadgeType.CS })
    }
}
