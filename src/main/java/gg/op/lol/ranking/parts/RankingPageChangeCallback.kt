package rankingpage

import androidx.viewpager2.widget.ViewPager2
import gg.op.lol.ranking.ui.RankingFragment
import zr.KeyboardUtils

/** Keeps the tab shown in the total ranking's currentTab, and closes the keyboard of the tab left. */
class RankingPageChangeCallback(private val fragment: RankingFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        KeyboardUtils.hideKeyboard(fragment)
        fragment.totalRankingViewModel.currentTab.value = position
    }
}
