/*
 * Serves the main PUBG tabs from five lazily created fragments that are kept for the adapter's
 * lifetime. The page count comes from the size of the default menu list.
 */
package gg.op.pubg.android.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.utils.BaseUtils
import gg.op.pubg.android.enums.MenuType
import gg.op.pubg.android.fragments.PubgCommunityFragment
import gg.op.pubg.android.fragments.PubgFlightPathFragment
import gg.op.pubg.android.fragments.PubgHomeFragment
import gg.op.pubg.android.fragments.PubgLeaderboardFragment
import gg.op.pubg.android.fragments.PubgWeaponFragment

class PubgMainViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val homeFragment by lazy { PubgHomeFragment() }
    private val communityFragment by lazy { PubgCommunityFragment() }

    private val weaponFragment by lazy { PubgWeaponFragment() }
    private val flightPathFragemnt by lazy { PubgFlightPathFragment() }
    private val leaderboardFragment by lazy { PubgLeaderboardFragment() }

    private val fragments by lazy {
        arrayListOf(
                homeFragment,
                communityFragment,
                weaponFragment,
                flightPathFragemnt,
                leaderboardFragment)
    }

    override fun getCount() = MenuType.getDefaultMenuList().size

    override fun getItem(i: Int) : Fragment {
        // When BaseUtils.isKorean() is false, the community fragment is removed from the list
        // before indexing, so the pages after it shift down by one; index 1 then returns the
        // weapon fragment. Later calls find nothing left to remove.
        if(!BaseUtils.isKorean()) fragments.remove(communityFragment)
        return fragments[i]
    }
}
