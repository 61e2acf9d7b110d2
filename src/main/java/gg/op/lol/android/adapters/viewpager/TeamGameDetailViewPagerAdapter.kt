/*
 * Pages a match analysis across tabs, with one LolTeamGameDetailGraphFragment for each title in
 * the detail-menu string array.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.enums.TeamStatsType
import gg.op.lol.android.fragments.LolTeamGameDetailGraphFragment
import gg.op.lol.android.models.MatchDetailAnalysis

class TeamGameDetailViewPagerAdapter(context: Context, fm: FragmentManager, private val matchDetailAnalysis: MatchDetailAnalysis?) : FragmentStatePagerAdapter(fm) {
    private val titleList: List<String> = context.resources.getStringArray(R.array.lol_tab_detail_menu).toList()

    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    /**
     * Every page receives the same matchDetailAnalysis object, possibly null, as a Serializable.
     * It also gets a stats type that TeamStatsType derives from the tab index alone, so reordering
     * the titles changes which type each tab shows.
     */
    override fun getItem(position: Int): BaseFragment {
        val bundle = Bundle()
        return LolTeamGameDetailGraphFragment().apply {
            bundle.putInt("type", TeamStatsType.getTeamStatsType(position))
            bundle.putSerializable("matchDetailAnalysis", matchDetailAnalysis)
            setArguments(bundle)
        }
    }
}
