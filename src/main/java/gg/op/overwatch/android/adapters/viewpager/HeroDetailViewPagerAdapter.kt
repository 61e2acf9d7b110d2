/*
 * Backs a pager for one hero. Both fragments are created lazily on first request and then reused.
 * Each time getItem hands one out, it receives the same topHero, serialized to JSON by BaseParser,
 * under the key "data".
 */
package gg.op.overwatch.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.http.BaseParser
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.overwatch.android.fragments.OverwatchHeroDetailFragment
import gg.op.overwatch.android.fragments.OverwatchHeroSummaryFragment
import gg.op.overwatch.android.models.hero.TopHero

class HeroDetailViewPagerAdapter(
	context: Context,
	fm: FragmentManager,
	private val topHero: TopHero?
) : FragmentStatePagerAdapter(fm) {
	/**
	 * The array length sets the page count. Position 0 is the summary page; every other position
	 * gets the detail fragment.
	 */
	private val titleList = context.resources.getStringArray(R.array.overwatch_hero_detail)

	private val heroSummaryFragment by lazy {
		OverwatchHeroSummaryFragment()
	}
	private val heroDetailFragment by lazy {
		OverwatchHeroDetailFragment()
	}

	override fun getCount(): Int {
		return titleList.size
	}

	override fun getPageTitle(position: Int): CharSequence {
		return titleList[position]
	}

	override fun getItem(position: Int): BaseFragment {
		// A new Bundle is built on every call, so it replaces any arguments the reused fragment
		// instance already held.
		val bundle = Bundle()
		val fragment = when (position) {
			0 -> heroSummaryFragment
			else -> heroDetailFragment
		}
		fragment.apply {
			// topHero is nullable and is passed to BaseParser as it is, so BaseParser decides what
			// is stored when there is no hero.
			bundle.putString("data", BaseParser.getStringJson(topHero))
			arguments = bundle
		}
		return fragment
	}
}
