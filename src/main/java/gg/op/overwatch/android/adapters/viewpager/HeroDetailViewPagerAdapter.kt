package gg.op.overwatch.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.http.BaseParser
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.overwatch.android.fragments.OverwatchHeroDetailFragment
import gg.op.overwatch.android.models.hero.TopHero

class HeroDetailViewPagerAdapter(
	context: Context,
	fm: FragmentManager,
	private val topHero: TopHero?
) : FragmentStatePagerAdapter(fm) {
	/**
	 * The array length sets the page count, but every position returns the one lazily created
	 * detail fragment.
	 */
	private val titleList = context.resources.getStringArray(R.array.overwatch_hero_detail)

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
		val bundle = Bundle()
		heroDetailFragment.apply {
			// The possibly null topHero travels as a JSON string under the "data" key.
			bundle.putString("data", BaseParser.getStringJson(topHero))
			arguments = bundle
		}
		return heroDetailFragment
	}
}
