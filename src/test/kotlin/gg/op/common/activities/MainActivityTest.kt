/*
 * Tests the main screen's shell through its view tree. Helpers from ShellTestBase open
 * MainActivity for a game, read its tab row and tap its tabs. One test walks the tab row of every
 * game. One switches the game through the drawer list and then answers the constants screen that
 * the switch starts. One puts widget actions and a deep-link extra into the launch intent and
 * checks which screen or page each one leads to.
 */
package gg.op.common.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gg.op.common.ShellTestBase
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolChampionAnalysisFragment
import gg.op.lol.android.fragments.LolHomeFragment
import gg.op.lol.android.fragments.LolRankingWebViewFragment
import gg.op.lol.android.fragments.LolSpectateWebViewFragment
import gg.op.overwatch.android.fragments.OverwatchHeroStatsFragment
import gg.op.overwatch.android.fragments.OverwatchHomeFragment
import gg.op.overwatch.android.fragments.OverwatchLeaderboardFragment
import gg.op.pubg.android.fragments.PubgFlightPathFragment
import gg.op.pubg.android.fragments.PubgHomeFragment
import gg.op.pubg.android.fragments.PubgLeaderboardFragment
import gg.op.pubg.android.fragments.PubgWeaponFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ShellTestBase() {

    /**
     * Reads the toolbar title as plain text so it can be compared with a game's display name.
     */
    private fun title(main: MainActivity) = main.findViewById<TextView>(R.id.txtTitle).text.toString()

    @Test
    fun eachGamesTabRowOpensItsPages() {
        // For each game, the expected tab labels in shown order, each paired with the fragment
        // class its page should hold; the first pair is the page shown on opening.
        val tabs = mapOf(
                GameType.LOL to listOf("Search" to LolHomeFragment::class.java, "Champions" to LolChampionAnalysisFragment::class.java,
                        "Ranking" to LolRankingWebViewFragment::class.java, "Spectate" to LolSpectateWebViewFragment::class.java),
                GameType.PUBG to listOf("Search" to PubgHomeFragment::class.java, "Weapons" to PubgWeaponFragment::class.java,
                        "Flight Path" to PubgFlightPathFragment::class.java, "Leaderboard" to PubgLeaderboardFragment::class.java),
                GameType.OVERWATCH to listOf("Search" to OverwatchHomeFragment::class.java, "Leaderboard" to OverwatchLeaderboardFragment::class.java,
                        "Heroes" to OverwatchHeroStatsFragment::class.java))
        for ((game, pages) in tabs) {
            val main = openMain(game)
            assertEquals(pages.map { it.first }, tabLabels(main))
            // The page shown on opening must be the first tab's, before any tab is tapped.
            assertTrue(page(main).javaClass == pages[0].second)
            // Taps the tabs from last to second and then the first, so every tap changes the page.
            // For LoL that is Spectate, Ranking, Champions, Search. The first tab is tapped only
            // after another page is shown, so its tap is a real switch.
            for ((label, type) in pages.drop(1).reversed() + pages[0]) {
                // The message joins the game and the label, so a failure names the exact tab.
                assertEquals("$game $label", type, tapTab(main, label).javaClass)
            }
        }
    }

    @Test
    fun drawerGameListSwitchesTheGame() {
        val main = openMain(GameType.LOL)
        assertEquals("League of Legends", title(main))

        // Opens the drawer. idle then lets the game list lay out, since
        // findViewHolderForAdapterPosition gives null for a row that is not bound yet.
        main.findViewById<View>(R.id.btnNavigation).performClick()
        val games = main.findViewById<View>(R.id.fragmentNavigation).findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        // Row 1 of the drawer list is expected to be PUBG, as the title and tab checks below
        // confirm.
        games.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor(300)

        assertEquals("PUBG", title(main))
        assertEquals(listOf("Search", "Weapons", "Flight Path", "Leaderboard"), tabLabels(main))
        // the constants loader runs for the new game; when it closes, the pages of that game come in
        val loader = shadowOf(main).nextStartedActivityForResult
        assertEquals(ConstActivity::class.java.name, loader.intent.component!!.className)
        // Answers the loader with RESULT_CANCELED and no data; even so, the PUBG home page is
        // expected to come in afterwards.
        shadowOf(main).receiveResult(loader.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(PubgHomeFragment::class.java, page(main).javaClass)
    }

    @Test
    fun widgetAndDeepLinkActionsOpenTheirScreens() {
        // Opens main for PUBG with the given launch intent, waits 300 ms and returns the intent of
        // the activity started next; the !! fails the test if nothing started.
        fun opens(intent: Intent): Intent = openMain(GameType.PUBG, intent).let { main -> waitFor(300); nextStarted(main)!! }
        // A base intent, copied with Intent(main) for each case, so the action or extras of one
        // case never reach the next.
        val main = Intent(app, MainActivity::class.java)

        assertEquals(SearchActivity::class.java.name, opens(Intent(main).setAction("WIDGET_SEARCH_WIDGET_ACTION")).component!!.className)
        // With no summoner registered yet, the show-summoner widget action is expected to lead to
        // MyPlayerActivity.
        assertEquals("no summoner registered yet", MyPlayerActivity::class.java.name,
                opens(Intent(main).setAction("WIDGET_SHOW_SUMMONER_ACTION")).component!!.className)

        val promo = opens(Intent(main).putExtra("action", "opgg://promo.example/event/7").putExtra("title", "Event"))
        assertEquals(WebViewerActivity::class.java.name, promo.component!!.className)
        assertEquals("https://promo.example/event/7", promo.getStringExtra("url"))
        assertEquals("Event", promo.getStringExtra("title"))

        // This action starts no activity; it switches the page to LoL's ranking, even though main
        // was opened for PUBG.
        val ranking = openMain(GameType.PUBG, Intent(main).setAction("WIDGET_GO_RANKING_ACTION"))
        waitFor(300)
        assertEquals("widgets are LoL's", LolRankingWebViewFragment::class.java, page(ranking).javaClass)
    }
}
