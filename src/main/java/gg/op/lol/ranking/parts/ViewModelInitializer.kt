package r8

import androidx.fragment.app.Fragment
import gg.op.lol.ranking.ui.RankingFragment

/** The view model of a ranking tab, kept by the RankingFragment around it ([index] 25: champions, 27: level, 29: total). */
class ViewModelInitializer(private val fragment: Fragment, private val index: Int) : () -> Any {

    override fun invoke(): Any {
        val ranking = fragment.requireParentFragment() as RankingFragment
        return when (index) {
            25 -> ranking.championSearchInRankingViewModel
            27 -> ranking.levelRankingViewModel
            else -> ranking.totalRankingViewModel
        }
    }
}
