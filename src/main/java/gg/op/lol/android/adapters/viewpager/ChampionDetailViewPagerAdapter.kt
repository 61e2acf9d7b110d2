/*
 * Builds one web page for each champion detail tab, each loading a statistics URL for a fixed
 * champion and position. The tab's key from keyList supplies the last path segment. The host part
 * comes from ApiConst for the adapter's context.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R
import gg.op.lol.android.http.ApiConst

class ChampionDetailViewPagerAdapter(private val context: Context, fm: FragmentManager, private val championKey: String, private val positionKey: String) : FragmentStatePagerAdapter(fm) {

    private val titleList = context.resources.getStringArray(R.array.lol_champion_detail_tabs)
    private val keyList = context.resources.getStringArray(R.array.lol_champion_detail_tabs_key)

    override fun getCount(): Int = titleList.size

    override fun getPageTitle(position: Int): CharSequence = titleList[position]

    override fun getItem(position: Int): BaseFragment {
        return WebViewFragment().apply {
            val bundle = Bundle()

            // For championKey "x", positionKey "y" and tab key "z", this yields
            // "/champion/x/statistics/y/z"; keyList must be at least as long as titleList.
            val path = String.format("/champion/%s/statistics/%s/%s", championKey, positionKey, keyList[position])
            val url = "${ApiConst.getBaseUrl(this@ChampionDetailViewPagerAdapter.context)}$path"

            bundle.putString("url", url)
            // Every tab gets forceUpdate set to true, whatever its position.
            bundle.putBoolean("forceUpdate", true)

            arguments = bundle
        }
    }
}
