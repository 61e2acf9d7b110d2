/*
 * Backs a pager whose page count and titles come from a string array resource. Position 0 shows
 * the search fragment, and every other position shows the leaderboard fragment. Each fragment is
 * built lazily once and then reused.
 */
package gg.op.overwatch.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.overwatch.android.fragments.OverwatchCompareLeaderboardFragment
import gg.op.overwatch.android.fragments.OverwatchCompareSearchFragment

class CompareSelectViewPagerAdapter(
	context: Context,
	fm: FragmentManager,
	private val heroId: String,
	private val imgHero: String
) : FragmentStatePagerAdapter(fm) {
	/**
	 * Its length is the page count, and getPageTitle indexes it directly, so positions must stay
	 * below that length.
	 */
	private val titleList = context.resources.getStringArray(R.array.overwatch_compare_select)
	private val compareSearchFragment by lazy {
		OverwatchCompareSearchFragment()
	}
	private val compareLeaderboardFragment by lazy {
		OverwatchCompareLeaderboardFragment()
	}

	override fun getCount(): Int {
		return titleList.size
	}

	override fun getPageTitle(position: Int): CharSequence {
		return titleList[position]
	}

	override fun getItem(position: Int): BaseFragment {
		val bundle = Bundle()
		val fragment = when (position) {
			0 -> compareSearchFragment
			else -> compareLeaderboardFragment
		}
		// Every call puts a new Bundle holding heroId and imgHero in place of the reused
		// fragment's earlier arguments.
		fragment.apply {
			bundle.apply {
				putString("heroId", heroId)
				putString("imgHero", imgHero)
			}
			arguments = bundle
		}
		return fragment
	}
}
