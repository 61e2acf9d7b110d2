/*
 * Tests the LoL tabs of the main screen by tapping them and reading what each page shows or loads.
 * The Korean locale adds a fifth tab, a community tab that loads the forum. The ranking and
 * spectate tabs load the pages of the server in use. Ranking keeps its page unless the cached
 * server changes. The champions tab lists five position tabs, each with its champions in tier
 * order.
 */
package gg.op.common.activities

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.activities.ChampionDetailActivity
import gg.op.common.ShellTestBase
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolCommunityFragment
import gg.op.lol.android.utils.LolServerUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** The LoL tabs of the main screen. */
@RunWith(RobolectricTestRunner::class)
class LolTabsTest : ShellTestBase() {

    /**
     * Saved when the test object is built and restored after each test, because the Korean test
     * changes the JVM default.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * Searches depth-first and returns the first WebView in child order, or null when the page
     * holds none.
     */
    private fun webViewIn(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webViewIn(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Reads the URL that the page's WebView last loaded according to Robolectric, and gives null
     * without a WebView.
     */
    private fun loaded(page: Fragment): String? = webViewIn(page.requireView())?.let { shadowOf(it).lastLoadedUrl }

    /**
     * The fragment placed in the page's frameLayout. Comparing its identity shows whether the page
     * was rebuilt.
     */
    private fun shownPage(page: Fragment) = page.childFragmentManager.findFragmentById(R.id.frameLayout)

    @Test
    @Config(qualifiers = "ko")
    fun koreanCommunityTabLoadsTheForum() {
        Locale.setDefault(Locale.KOREAN)
        val main = openMain()
        // Counting five labels assumes the Korean build, where the community tab sits second, at
        // index 1.
        assertEquals(5, tabLabels(main).size)

        val community = tapTab(main, tabLabels(main)[1])
        assertEquals(LolCommunityFragment::class.java, community.javaClass)
        assertEquals("https://forum.example/s/lol/all?sort=popular", loaded(community))
    }

    @Test
    fun rankingAndSpectateTabsLoadTheirPagesAndRankingReloadsOnlyForAnotherHost() {
        // the home tab picks the server of the device's country (US)
        val main = openMain()
        // With no cached server, the device's US country selects the NA host.
        val ranking = tapTab(main, "Ranking")
        assertEquals("https://na.lolstats.example/ranking/", loaded(ranking))
        assertEquals("https://na.lolstats.example/spectate/pro/", loaded(tapTab(main, "Spectate")))

        val page = shownPage(ranking)
        tapTab(main, "Ranking")
        // Tapping Ranking again with the same host must keep the same child fragment.
        assertSame("same host: the page stays", page, shownPage(ranking))

        // another server, as the home tab's server picker stores it
        LolServerUtils.cacheDomain(app, "euw")
        tapTab(main, "Ranking")
        assertEquals("https://euw.lolstats.example/ranking/", loaded(ranking))
    }

    @Test
    fun championTabListsEachPositionsChampionsByTierAndOpensOne() {
        val main = openMain()
        val champions = tapTab(main, "Champions")
        val tabs = champions.requireView().findViewById<TabLayout>(R.id.tabs)
        // The position tabs are added only after the data arrives, so the test waits for all five.
        waitUntil { tabs.tabCount == 5 }
        assertEquals(listOf("Top", "Jungle", "Mid", "Bot", "Support"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Index 2 is Mid in the order asserted above.
        tabs.getTabAt(2)!!.select()
        idle()
        // Each position's list is a child fragment with a key argument, and MID picks the one for
        // the selected tab.
        val mid = champions.childFragmentManager.fragments.single { it.arguments?.getString("key") == "MID" }
        val list = mid.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // mapNotNull keeps only the bound rows that have a champion name, which leaves out any row
        // without that view.
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.txtChampionName)?.text?.toString() }
        // The item count includes one non-champion row, so five items mean four champions.
        assertEquals("four champions and the ad row", 5, list.adapter!!.itemCount)
        assertEquals(listOf("Ahri", "Lux", "Katarina"), rows.take(3))

        // Tapping the first row opens the detail screen for that champion.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ChampionDetailActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }
}
