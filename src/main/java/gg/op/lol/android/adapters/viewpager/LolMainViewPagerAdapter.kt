/*
 * Supplies the main menu tabs from a lazily built list of five fragment instances, each created
 * once. getItem indexes that list by position after dropping the community fragment when
 * BaseUtils.isKorean is false. The tab count comes separately from MenuType's default menu list.
 */
package gg.op.lol.android.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.enums.MenuType
import gg.op.lol.android.fragments.LolChampionAnalysisFragment
import gg.op.lol.android.fragments.LolCommunityFragment
import gg.op.lol.android.fragments.LolHomeFragment
import gg.op.lol.android.fragments.LolRankingWebViewFragment
import gg.op.lol.android.fragments.LolSpectateWebViewFragment

class LolMainViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int = MenuType.getDefaultMenuList().size

    override fun getItem(position: Int): Fragment {
        // The community tab is only shown in Korean
        if (!BaseUtils.isKorean)
            // remove runs on every call but changes the list only the first time. After that the
            // later tabs shift left, so position 1 yields championFragment and position 3 yields
            // spectateFragment.
            fragments.remove(communityFragment)
        return fragments[position]
    }

    private val homeFragment by lazy {
        LolHomeFragment()
    }
    private val communityFragment by lazy {
        LolCommunityFragment()
    }
    private val championFragment by lazy {
        LolChampionAnalysisFragment()
    }
    private val rankingFragment by lazy {
        LolRankingWebViewFragment()
    }
    private val spectateFragment by lazy {
        LolSpectateWebViewFragment()
    }

    /**
     * Built on the first getItem call, which creates all five fragments at once through their lazy
     * properties.
     */
    private val fragments: MutableList<BaseFragment> by lazy {
        mutableListOf(homeFragment, communityFragment, championFragment, rankingFragment, spectateFragment)
    }
}
