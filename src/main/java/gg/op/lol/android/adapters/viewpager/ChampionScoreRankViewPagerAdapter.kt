/*
 * Supplies one champion score rank page per rank title, each told its rank key plus the summoner
 * and champion it concerns. The resource arrays are read lazily on first use, so the constructor's
 * context is held only by those lazy initializers.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolChampionScoreRankFragment

class ChampionScoreRankViewPagerAdapter(context: Context, fm: FragmentManager, private val summonerName: String?, private val championId: String?) : FragmentStatePagerAdapter(fm) {

    private val keyList by lazy {
        context.resources.getStringArray(R.array.lol_champ_score_rank_key)
    }
    private val titleList by lazy {
        context.resources.getStringArray(R.array.lol_champ_score_rank)
    }

    override fun getCount(): Int = titleList.size

    override fun getPageTitle(position: Int): CharSequence = titleList[position]

    override fun getItem(position: Int): BaseFragment {
        return LolChampionScoreRankFragment().apply {
            arguments = Bundle().apply {
                putString("key", keyList[position])
                // summonerName and championId may be null and are stored as null; every page
                // receives the same pair.
                putString("summonerName", summonerName)
                putString("championId", championId)
            }
        }
    }
}
