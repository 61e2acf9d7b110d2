package gg.op.overwatch.android.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.overwatch.android.enums.MenuType
import gg.op.overwatch.android.fragments.OverwatchHeroStatsFragment
import gg.op.overwatch.android.fragments.OverwatchHomeFragment
import gg.op.overwatch.android.fragments.OverwatchLeaderboardFragment

class OverwatchMainViewPagerAdapter(
	fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {
	private val owHomeFragment by lazy { OverwatchHomeFragment() }
	private val owLeaderboard by lazy { OverwatchLeaderboardFragment() }
	private val owHeroStats by lazy { OverwatchHeroStatsFragment() }

	/**
	 * List order is page order: home at 0, leaderboard at 1, hero stats at 2.
	 */
	private val fragments by lazy { listOf<BaseFragment>(
		owHomeFragment,
		owLeaderboard,
		owHeroStats
	) }

	/**
	 * getItem only covers positions 0 to 2, so defaultMenuList must not hold more than three
	 * entries.
	 */
	override fun getCount(): Int {
		return MenuType.getDefaultMenuList().size
	}

	override fun getItem(position: Int): Fragment {
		return fragments[position]
	}
}
