/*
 * Opens the champion score ranking from a scorecard and checks its summary and KDA tabs. Each tab
 * is a LolChampionScoreRankFragment found by its "key" argument. ranking waits until that
 * fragment's list holds more than one row. In the summary list, row 0 is a header, row 1 the
 * summoner's own rank, and rows from 2 on the ranked players.
 */
package gg.op.lol.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolChampionScoreRankFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChampionScoreRankActivityTest : ChampionScreenTest() {

    private fun openRanking(): ChampionScoreRankActivity {
        val scorecard = openScorecard("Hide on Lake")
        scorecard.findViewById<View>(R.id.layoutChampionRanking).performClick()
        return startNext(scorecard, ChampionScoreRankActivity::class.java)
    }

    /** The ranking list of the tab of [key], once it is filled. */
    private fun ChampionScoreRankActivity.ranking(key: String): RecyclerView {
        // The fragment's view may not exist yet, so the list is looked up again on every pass of
        // the wait.
        var list: RecyclerView? = null
        waitUntil {
            list = supportFragmentManager.fragments.filterIsInstance<LolChampionScoreRankFragment>()
                .firstOrNull { it.arguments?.getString("key") == key }?.view?.findViewById(R.id.recyclerView)
            (list?.rows ?: 0) > 1
        }
        return list!!
    }

    @Test
    fun summaryTabRanksTheChampionsPlayersWithTheSummonerFirst() {
        val screen = openRanking()

        assertEquals("Hide on Lake's", screen.text(R.id.txtName))
        assertEquals("Based on Diamond 2", screen.text(R.id.txtTier))
        val tabs = screen.findViewById<TabLayout>(R.id.tabs)
        assertEquals(screen.resources.getStringArray(R.array.lol_champ_score_rank).toList(),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val ranking = screen.ranking("summary")
        // Five rows: the header, the summoner's own row and three ranked players.
        assertEquals(5, ranking.rows)
        val me = ranking.row(1)
        assertEquals("Rank: 2", me.text(R.id.txtRank))
        assertEquals("72.4", me.text(R.id.txtChampScore))
        assertEquals("5", me.text(R.id.txtGameCount))
        assertEquals(listOf("Quiet Spring", "Hide on Lake", "Mild Thunder"), (2..4).map { ranking.row(it).text(R.id.txtSummonerName) })
        // The summoner is at rank 2 in the list, matching "Rank: 2" in row 1.
        assertEquals(listOf("1", "2", "3"), (2..4).map { ranking.row(it).text(R.id.txtRank) })
        assertEquals("78.0", ranking.row(2).text(R.id.txtChampScore))
        // Row 3, the summoner's own entry in the list, has viewLine shown.
        assertEquals(View.VISIBLE, ranking.row(3).findViewById<View>(R.id.viewLine).visibility)

        // Tapping a ranked player opens that player's MatchesActivity.
        ranking.row(2).performClick()
        assertEquals(MatchesActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun kdaTabShowsKdaAndAverageKillsDeathsAssists() {
        val screen = openRanking()
        // Moving the pager to page 1 brings in the kda tab's fragment.
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val ranking = screen.ranking("kda")

        assertEquals("KDA", ranking.row(0).text(R.id.txtTitle))
        // KDA is (kills + assists) / deaths: (6.4 + 6.0) / 3.4 = 3.647, shown as "3.65 : 1".
        assertEquals("3.65 : 1", ranking.row(1).text(R.id.txtValue1))
        assertEquals("6.4 / 3.4 / 6.0", ranking.row(1).text(R.id.txtValue2))
        assertEquals("36.00 : 1", ranking.row(2).text(R.id.txtValue1))
    }
}
