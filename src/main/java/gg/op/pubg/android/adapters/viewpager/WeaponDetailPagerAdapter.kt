/*
 * Supplies the pages of a weapon detail pager. The page count and titles come from a string-array
 * resource. Each page is a new fragment that gets the weapon key under the "weaponKey" argument.
 * Positions 0, 1 and 2 map to the stats, vs and pref fragments, and any other position falls back
 * to the stats fragment.
 */
package gg.op.pubg.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.fragments.PubgWeaponPrefFragment
import gg.op.pubg.android.fragments.PubgWeaponStatsFragment
import gg.op.pubg.android.fragments.PubgWeaponVsFragment

class WeaponDetailPagerAdapter(context: Context, fm: FragmentManager, private val weaponKey: String) : FragmentPagerAdapter(fm) {

    /******************** Widget Cores ********************/

    private val titleList: Array<String> = context.resources.getStringArray(R.array.pubg_weapon_detail_menu)

    /******************** Widget Logic ********************/

    private fun setupBundle(fragment: BaseFragment): BaseFragment {
        val bundle = Bundle()
        bundle.putString("weaponKey", weaponKey)
        fragment.arguments = bundle

        return fragment
    }

    /**
     * The count follows the length of the resource array, so a title with no matching case in
     * getItem shows an extra stats page.
     */
    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    override fun getItem(position: Int): BaseFragment {
        return when (position) {
            0 -> setupBundle(PubgWeaponStatsFragment())
            1 -> setupBundle(PubgWeaponVsFragment())
            2 -> setupBundle(PubgWeaponPrefFragment())
            else -> setupBundle(PubgWeaponStatsFragment())
        }
    }
}
