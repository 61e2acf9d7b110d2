/*
 * Builds one LolSeasonChampionFragment page per queue type for a summoner and season. The
 * queue-type keys and tab titles come from string arrays chosen once in init. Each page receives
 * the summoner name, the season, its queue-type key and its index as arguments. positionLeagues
 * travels separately through the shared ExtendedDataHolder.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolSeasonChampionFragment
import gg.op.lol.android.models.League

class SeasonChampionViewPagerAdapter(
    context: Context,
    fm: FragmentManager,
    private val summonerName: String,
    private val season: String,
    private val positionLeagues: List<League>?
) : FragmentStatePagerAdapter(fm) {

    /**
     * This runs parallel to titleList. getItem indexes it with the same position while getCount
     * follows titleList, so the two arrays must be equally long.
     */
    private var queueTypeList: Array<String> = arrayOf()
    private var titleList: Array<String> = arrayOf()

    init {
        // A numeric season uses the ranked queue types, anything else the normal ones
        try {
            // The parsed value is discarded; only whether parsing throws matters. For example,
            // "13" selects the ranked arrays, while a non-numeric season throws and selects the
            // normal ones.
            season.toInt()
            queueTypeList = context.resources.getStringArray(R.array.lol_champion_queue_type_key)
            titleList = context.resources.getStringArray(R.array.lol_champion_queue_types)
        } catch (e: Exception) {
            queueTypeList = context.resources.getStringArray(R.array.lol_champion_queue_type_normal_key)
            titleList = context.resources.getStringArray(R.array.lol_champion_queue_type_normal)
        }
    }

    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    override fun getItem(position: Int): BaseFragment {
        return LolSeasonChampionFragment().apply {
            arguments = Bundle().apply {
                putString("summonerName", summonerName)
                putString("season", season)
                putString("queueType", queueTypeList[position])
                putInt("position", position)
                // The list is stored under one key in a singleton rather than in the bundle. Every
                // page creation overwrites that same entry with this adapter's list, which may be
                // null.
                ExtendedDataHolder.getInstance().putExtra("positionLeagues", positionLeagues)
            }
        }
    }
}
