/*
 * Robolectric tests of the ranking screen with its Ladder, Level and Champion tabs, opened under
 * the tag "ranking" in the host's full_container for a region. openRanking sets the lateinit host
 * and ranking fields, so every test calls it first. list<F>() finds a tab's RecyclerView by
 * fragment type, and shown() idles the main looper before turning each row into one space-joined
 * string, leaving EditTexts and empty rows out. Ladder tests use summoners, the adapter count
 * minus the search and title rows, to wait for pages and search results.
 */
package gg.op.lol.gen3.ranking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseDataBindingFragment
import gg.op.lol.ranking.ui.RankingFragment
import gg.op.lol.ranking.ui.champion.ChampionSearchInRankingFragment
import gg.op.lol.ranking.ui.level.LevelRankingFragment
import gg.op.lol.ranking.ui.total.TotalRankingFragment
import gg.op.stubs.ImageHostStandIn
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankingTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: MainActivity
    private lateinit var ranking: RankingFragment

    /** The gen-3 host for region [domain] with the ranking put in its full-screen container under the tag its tabs look for. */
    private fun openRanking(domain: String = "kr") {
        PrefUtils.putPref(app, "domain", domain)
        ImageHostStandIn.install(app)
        host = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        ranking = RankingFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.full_container, ranking, "ranking").addToBackStack(null).commit()
        // Idling runs the queued commit, so the ranking fragment and its tabs exist when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * single() throws unless exactly one fragment of type F is attached.
     */
    private inline fun <reified F : BaseDataBindingFragment<*, *>> list(): RecyclerView =
        ranking.childFragmentManager.fragments.filterIsInstance<F>().single().requireView().findViewById(R.id.recyclerView)

    /** The texts of the rows on screen, one string a row (or grid cell), typed fields left out. */
    private fun RecyclerView.shown(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        // A row whose only texts are typed fields yields an empty string and is dropped, so the
        // search row never appears in the result.
        return (0 until childCount).map { texts(getChildAt(it)).joinToString(" ") }.filter { it.isNotEmpty() }
    }

    /**
     * EditText is matched before TextView because it is a TextView subclass; otherwise typed text
     * would count as row text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is EditText -> emptyList()
        is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotEmpty() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.search(name: String, tag: String = "") {
        // The tag is set first, because the editor action on the name field is what starts the
        // search.
        findViewById<EditText>(R.id.etTag).setText(tag)
        findViewById<EditText>(R.id.etName).apply { setText(name) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Rows of summoners the list holds (the search and title rows are not summoners). */
    private val RecyclerView.summoners: Int get() = adapter!!.itemCount - 2

    @Test
    fun rankingHostShowsItsThreeTabsAndGoesBack() {
        openRanking()
        val tabs = host.findViewById<TabLayout>(R.id.tabLayout)
        val pager = host.findViewById<ViewPager2>(R.id.viewPager)

        assertEquals(listOf("Ladder", "Level", "Champion"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // Selecting tab index 2 moves the pager to page 2.
        assertEquals(2, pager.currentItem)

        host.findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The ranking was added with addToBackStack, so the back button pops it and its tag no
        // longer resolves.
        assertNull(host.supportFragmentManager.findFragmentByTag("ranking"))
    }

    @Test
    fun totalLadderListsSummonersByTierAndFindsThemByName() {
        openRanking()
        val list = list<TotalRankingFragment>()
        waitUntil { list.summoners > 0 }

        assertEquals(
            listOf("Rank Summoner Tier Level", "1 Crimson River#777 Challenger 1486 LP Lv. 239", "2 Swift Falcon#KR1 Challenger 1456 LP Lv. 720"),
            list.shown().take(3)
        )
        // A lower-case query matches names regardless of case; the three matches keep their ladder
        // ranks 19, 20 and 26.
        list.search("moonlit")
        waitUntil { list.summoners == 3 }
        assertEquals(
            listOf(
                "Rank Summoner Tier Level", "19 Moonlit Stone#KR1 Master 357 LP Lv. 676",
                "20 Moonlit River#KR2 Master 355 LP Lv. 229", "26 Moonlit Tiger#777 Master 208 LP Lv. 805"
            ),
            list.shown()
        )
    }

    @Test
    fun levelLadderListsSummonersByLevel() {
        openRanking()
        host.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val list = list<LevelRankingFragment>()
        waitUntil { list.summoners > 0 }

        assertEquals(listOf("Rank Summoner Level", "1 Crimson Falcon#KR1 Lv. 877", "2 Amber Owl#KR2 Lv. 866"), list.shown().take(3))
    }

    @Test
    fun championTabFindsChampionsByNameAndByInitialSounds() {
        openRanking()
        host.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val list = list<ChampionSearchInRankingFragment>()
        val field = list.findViewById<EditText>(R.id.etSearch)

        field.setText("아리")
        waitUntil { list.shown() == listOf("아리") }
        assertEquals(listOf("아리"), list.shown())
        field.setText("ㄱㄹ")
        // A query of two initial sounds lists the three names whose syllables start with them.
        waitUntil { list.shown() == listOf("가렌", "갈리오", "그라가스") }
        assertEquals(listOf("가렌", "갈리오", "그라가스"), list.shown())
    }

    /** A loaded ad shows its headline, text and button in the champion tab's ad row, in place of the skeleton. */
    @Test
    fun championTabShowsALoadedAdInItsAdRow() {
        openRanking()
        host.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val list = list<ChampionSearchInRankingFragment>()
        waitUntil { list.shown().isNotEmpty() }
        val tab = ranking.childFragmentManager.fragments.filterIsInstance<ChampionSearchInRankingFragment>().single()
        // An anonymous NativeAd supplies the headline, body and call to action; showAd binds them
        // into the ad row, whose texts join as "Rift Boots Run faster. Shop".
        tab.ad = object : NativeAd() {
            override val headline = "Rift Boots"
            override val body = "Run faster."
            override val callToAction = "Shop"
            override fun destroy() {}
        }
        tab.showAd()
        assertEquals("Rift Boots Run faster. Shop", list.shown().first())
    }

    /** An initial sound picked from the index lists the champions whose name starts with it; picking it again lists all. */
    @Test
    fun championTabIndexPicksChampionsByTheirFirstInitialSound() {
        openRanking()
        val list = list<ChampionSearchInRankingFragment>()
        // The champion list starts with its index of initial sounds, so the first row is the first
        // index entry.
        waitUntil { list.shown().firstOrNull() == "ㄱ" }

        assertEquals(listOf("ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"), list.shown().take(13))
        (0 until list.childCount).map { list.getChildAt(it) }.first { it is TextView && it.text == "ㅋ" }.performClick()
        waitUntil { list.shown().size == 3 }
        assertEquals(listOf("ㅋ", "카타리나", "칼리스타"), list.shown())
    }

    @Test
    fun championTabWithoutAMatchShowsTheNoResultRow() {
        // Region www lists English champion names, so plain-letter queries apply.
        openRanking("www")
        val list = list<ChampionSearchInRankingFragment>()
        waitUntil { list.shown().isNotEmpty() }

        list.findViewById<EditText>(R.id.etSearch).setText("ahr")
        waitUntil { list.shown() == listOf("Ahri") }
        list.findViewById<EditText>(R.id.etSearch).setText("zzz")
        // With no match the list shows a single row holding the no-result string.
        waitUntil { list.shown() == listOf(host.getString(R.string.ranking_champion_no_result)) }
    }

    /** The ladder comes in pages of 20; scrolling to the last row asks for the next page, until a page is short. */
    @Test
    fun ladderLoadsTheNextPageAtTheEndUntilTheLastPage() {
        openRanking()
        val list = list<TotalRankingFragment>()
        waitUntil { list.summoners > 0 }
        // The first page holds 20 summoners.
        assertEquals(20, list.summoners)

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Scrolling to the last adapter position asks for the next page, giving 40 summoners.
        waitUntil { list.summoners == 40 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The third page holds only 5 rows, fewer than 20, so it is the last: 45 in all.
        waitUntil { list.summoners == 45 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // One more scroll asks for nothing, and the last row is still rank 45.
        assertEquals("45 Crimson Comet#KR2 Master 33 LP Lv. 820", list.shown().last())
    }

    /** A search that finds no one shows the no-result row, naming the summoner when a tag was given. */
    @Test
    fun ladderSearchWithoutAMatchShowsTheNoResultRow() {
        openRanking()
        val list = list<LevelRankingFragment>()
        waitUntil { list.summoners > 0 }

        // With a tag given and no match, the last row names the searched summoner as name#tag.
        list.search("Moonlit River", "EUW")
        waitUntil { list.shown().last() == "No summoner Moonlit River#EUW on the ladder." }
        assertEquals("No summoner Moonlit River#EUW on the ladder.", list.shown().last())
        // The tag argument defaults to an empty string, clearing the tag field, so the message is
        // the generic no-result text.
        list.search("Nobody")
        waitUntil { list.shown().last() == host.getString(R.string.ranking_no_result) }
        assertEquals(host.getString(R.string.ranking_no_result), list.shown().last())
        // Lower-case name and tag still match; the row keeps its level-ladder rank of 39.
        list.search("moonlit river", "kr2")
        waitUntil { list.shown().last().startsWith("39 ") }
        assertEquals("39 Moonlit River#KR2 Lv. 229", list.shown().last())
    }
}
