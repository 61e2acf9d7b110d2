/*
 * Supplies one champion-by-position page for each entry of a position title array. getItem passes
 * the fragment only the position's key, under "key". It also writes that position's champion list
 * as JSON into preferences under the same key, so the page and its list are linked only through
 * that shared key.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.http.BaseParser
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolChampionByPositionFragment
import gg.op.lol.android.models.Champion

class ChampionAnalysisViewPagerAdapter(private val context: Context, fm: FragmentManager, private val list: List<List<Champion>>) : FragmentStatePagerAdapter(fm) {

    /**
     * Indexed by pager position alongside titleList, so it must be at least as long; list must be
     * too, or getItem throws for the later positions.
     */
    private val keyList = context.resources.getStringArray(R.array.lol_champion_positions_key)
    private val titleList = context.resources.getStringArray(R.array.lol_champion_positions)

    override fun getCount(): Int = titleList.size

    override fun getPageTitle(position: Int): CharSequence = titleList[position]

    override fun getItem(position: Int): BaseFragment {
        return LolChampionByPositionFragment().apply {
            val bundle = Bundle()

            keyList[position].let {
                bundle.putString("key", it)

                // The preference is rewritten every time the pager asks for this page, including
                // when a page is recreated after being dropped.
                PrefUtils.putPref(this@ChampionAnalysisViewPagerAdapter.context, it, BaseParser.getStringJson(list[position]))
            }

            arguments = bundle
        }
    }
}
