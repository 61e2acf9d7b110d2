/*
 * Gives the host's ViewPager2 three ranking tabs: position 0 the total ladder, 1 the level ladder,
 * any other the champion search.
 */
package rankingpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import gg.op.lol.ranking.ui.RankingFragment
import gg.op.lol.ranking.ui.champion.ChampionSearchInRankingFragment
import gg.op.lol.ranking.ui.level.LevelRankingFragment
import gg.op.lol.ranking.ui.total.TotalRankingFragment

/** The ranking tabs: total ladder, level ladder, champions. */
class RankingPagerAdapter(fragment: RankingFragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 3

    /**
     * A new fragment is built per call; FragmentStateAdapter keeps and restores the ones it
     * creates.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TotalRankingFragment()
        1 -> LevelRankingFragment()
        else -> ChampionSearchInRankingFragment()
    }
}
