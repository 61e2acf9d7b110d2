/*
 * Shows a champion's special-mode statistics as web pages, one WebViewFragment per tab. Each page
 * gets a full URL built from the API base URL, the champion key and the tab's key.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.http.ApiConst

class UrfChampionDetailViewPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    private val championKey: String,
    private val gameModeKey: String = SpecialModeType.URF.key
) : FragmentStatePagerAdapter(fm) {

    private val titleList: Array<String> = context.resources.getStringArray(R.array.lol_urf_champion_detail_tabs)
    /**
     * This is read in parallel with titleList. keyList[position] serves the tab titled
     * titleList[position], so keyList needs at least as many entries.
     */
    private val keyList: Array<String> = context.resources.getStringArray(R.array.lol_urf_champion_detail_tabs_key)

    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    override fun getItem(position: Int): BaseFragment {
        return WebViewFragment().apply {
            arguments = Bundle().apply {

                // Only an exact match with the URF key picks the urf path; every other mode key
                // picks the aram path. For champion key "k" and tab key "t" in URF mode, the path
                // is "/urf/k/statistics/900/t".
                val url = if (gameModeKey == SpecialModeType.URF.key) {
                    "/urf/%s/statistics/900/%s"
                } else {
                    "/aram/%s/statistics/900/%s"
                }
                // The qualified this reaches the adapter's context, because inside apply the
                // receiver is the Bundle.
                putString("url", ApiConst.getBaseUrl(this@UrfChampionDetailViewPagerAdapter.context) + String.format(url, championKey, keyList[position]))
            }
        }
    }
}
