/*
 * Robolectric tests of the pro screen, which is opened under the tag "pro" in the host's
 * full_container for a chosen region. The screen holds two tab fragments, live games and teams,
 * found by type in its childFragmentManager. A depth-first texts() collects every TextView's text,
 * so whole rows can be compared as lists. The tests wait until the wanted tab is attached and has
 * data, then check row texts, the empty-region messages, or the analytics event a click on a
 * player sends.
 */
package gg.op.lol.gen3.pro

import analytics.AnalyticsEvent
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.pro.ui.ProFragment
import gg.op.lol.pro.ui.livegame.LiveGameFragment
import gg.op.lol.pro.ui.team.ProTeamFragment
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.ChampionSearchTracker

@RunWith(RobolectricTestRunner::class)
class ProScreensTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the pro screen over the gen-3 host of the region [domain], under the tag its tabs find it by. */
    private fun openPro(domain: String): ProFragment {
        PrefUtils.putPref(app, "domain", domain)
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        val host = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // commitNow adds the fragment synchronously, so its child tabs can be looked up right
        // after this returns.
        return ProFragment().also { host.supportFragmentManager.beginTransaction().add(R.id.full_container, it, "pro").commitNow() }
    }

    /**
     * Takes the first attached child of type T and throws if none exists yet, so callers wait for
     * the tab first.
     */
    private inline fun <reified T> ProFragment.tab(): T = childFragmentManager.fragments.filterIsInstance<T>().first()

    /**
     * TextView subclasses such as buttons count too; texts come out in child order, depth first.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    private fun ProFragment.list(): RecyclerView = tab<LiveGameFragment>().binding.recyclerView

    @Test
    fun proScreenShowsTheLiveGamesAndTeamsTabsWithTheLiveGamesFirst() {
        val pro = openPro("kr")
        // Waits until the first tab is resumed, so the tab layout and scrollManager have been set
        // up.
        waitUntil { pro.childFragmentManager.fragments.any { it is LiveGameFragment && it.isResumed } }

        assertEquals(listOf("Live games", "Teams"), (0 until pro.binding.tabLayout.tabCount).map { pro.binding.tabLayout.getTabAt(it)!!.text.toString() })
        assertNotNull(pro.scrollManager)
    }

    @Test
    fun liveGamesShowThePlayersInGameAndAClickSearchesTheFirstOnesSummoner() {
        val pro = openPro("kr")
        waitUntil { pro.childFragmentManager.fragments.any { it is LiveGameFragment && it.view != null } && pro.list().texts().contains("Quill") }
        val searched = mutableListOf<AnalyticsEvent>()
        // Swapping the tracker before the click records events in the list instead of sending
        // them.
        pro.tab<LiveGameFragment>().tracker = object : ChampionSearchTracker(app) {
            override fun logEvent(event: AnalyticsEvent, parameters: Map<String, String>?) {
                searched += event
            }
        }

        val rows = pro.list().children.toList()
        // The first row is the header with the count; each player row holds name, team and queue.
        assertEquals(listOf("2 pro players in game"), rows[0].texts())
        assertEquals(listOf("Quill", "Granite Owls", "Ranked Solo"), rows[1].texts())
        assertEquals(listOf("Lantern", "Azure Drakes", "Ranked Solo"), rows[2].texts())
        rows[1].performClick()
        // A click on the first player row sends exactly one search event, whose value is the
        // summoner name searched for, not the shown player name.
        assertEquals(listOf(AnalyticsEvent("search", "summoner", value = "Owl Quill")), searched)
    }

    @Test
    fun teamsTabOfARegionWithoutProTeamsSaysSo() {
        // Region na has no pro teams, so the Teams tab must show its no-data text.
        val pro = openPro("na")
        waitUntil { pro.binding.tabLayout.tabCount == 2 }
        // Tab index 1 is Teams; selecting it attaches ProTeamFragment.
        pro.binding.tabLayout.getTabAt(1)!!.select()
        waitUntil { pro.childFragmentManager.fragments.any { it is ProTeamFragment && it.view != null && it.binding.tvNoData.visibility == View.VISIBLE } }

        assertEquals("There are no registered pro teams in this region.", pro.tab<ProTeamFragment>().binding.tvNoData.text.toString())
    }

    /** Rules: the teams with their members; a region where no pro is in game. */
    @Test
    fun teamsTabListsEachTeamWithItsMembers() {
        val pro = openPro("kr")
        waitUntil { pro.binding.tabLayout.tabCount == 2 }
        pro.binding.tabLayout.getTabAt(1)!!.select()
        waitUntil { pro.childFragmentManager.fragments.any { it is ProTeamFragment && it.view != null && it.binding.recyclerView.childCount > 0 } }
        val team = pro.tab<ProTeamFragment>()

        // The first nine texts are the count header, then each team followed by name and position
        // pairs of its members: Azure Drakes with Lantern MID and Anchor TOP, then Granite Owls
        // with Quill ADC.
        assertEquals(listOf("2 teams", "Azure Drakes", "Lantern", "MID", "Anchor", "TOP", "Granite Owls", "Quill", "ADC"),
            team.binding.recyclerView.children.flatMap { it.texts() }.take(9).toList())
        assertFalse(team.binding.tvNoData.visibility == View.VISIBLE)
    }

    @Test
    fun liveGamesSayNoOneIsInGameWhenNoProPlays() {
        // Region euw has no pro in game, so the live list holds a single message row.
        val pro = openPro("euw")
        waitUntil { pro.childFragmentManager.fragments.any { it is LiveGameFragment && it.view != null } && pro.list().childCount > 0 }

        assertTrue(pro.list().texts() == listOf("No pro player is in game now."))
    }
}
