package gg.op.overwatch.android.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseFragment
import gg.op.overwatch.android.enums.MenuType
import gg.op.overwatch.android.fragments.OverwatchCommunityFragment
import gg.op.overwatch.android.fragments.OverwatchHeroStatsFragment
import gg.op.overwatch.android.fragments.OverwatchHomeFragment
import gg.op.overwatch.android.fragments.OverwatchLeaderboardFragment

class OverwatchMainViewPagerAdapter(
	fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {
	private val owHomeFragment by lazy { OverwatchHomeFragment() }
	private val owCommunity by lazy { OverwatchCommunityFragment() }
	private val owLeaderboard by lazy { OverwatchLeaderboardFragment() }
	private val owHeroStats by lazy { OverwatchHeroStatsFragment() }

	/**
	 * List order is page order: home, community (Korean only), leaderboard, hero stats, as in
	 * MenuType.getDefaultMenuList.
	 */
	private val fragments by lazy { listOfNotNull<BaseFragment>(
		owHomeFragment,
		if (BaseUtils.isKorean()) owCommunity else null,
		owLeaderboard,
		owHeroStats
	) }

	/**
	 * getItem covers the pages of fragments, so defaultMenuList must hold as many entries.
	 */
	override fun getCount(): Int {
		return MenuType.getDefaultMenuList().size
	}

	override fun getItem(position: Int): Fragment {
		return fragments[position]
	}
}
