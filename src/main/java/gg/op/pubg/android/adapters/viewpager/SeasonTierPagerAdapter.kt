/*
 * Supplies one season-tier page for each game-mode title and passes each fragment the server plus
 * the JSON of that mode's ranked stats group. The titles come from a resource array whose size
 * sets the page count. getItem maps positions 0 to 9 to a mode type and looks up the matching
 * group in the list.
 */
package gg.op.pubg.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import gg.op.base.http.BaseParser
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.fragments.PubgSeasonTierFragment
import gg.op.pubg.android.models.stat.UserRankedStatsGroup

class SeasonTierPagerAdapter(context: Context, fm: FragmentManager,
                             private val list: List<UserRankedStatsGroup>?,
                             private val server: String?
                              ) : FragmentPagerAdapter(fm) {
    private val titleList = context.resources.getStringArray(R.array.pubg_game_mode)

    /**
     * Builds the bundle first and then sets it as the arguments. The item is serialized with
     * BaseParser.getStringJson, so the fragment receives a string rather than the object.
     */
    private fun setupBundle(fragment: BaseFragment, item: UserRankedStatsGroup?): BaseFragment {
        val bundle = Bundle().apply {
            putString("server", server)
            putString("data", BaseParser.getStringJson(item))
        }

        fragment.arguments = bundle

        return fragment
    }

    override fun getCount() = titleList.size

    // The pages of a new season or server get new ids, so that the fragments of an earlier adapter are not re-attached.
    override fun getItemId(position: Int) = System.identityHashCode(this) * 16L + position

    override fun getPageTitle(position: Int): CharSequence? = titleList[position]

    /**
     * Each position takes the first group whose queue size and mode satisfy that mode type's
     * isSameType; for example, position 5 takes the first DUO group. A null list, no matching
     * group, or a position past 9 passes null as the item.
     */
    override fun getItem(i: Int) = setupBundle(PubgSeasonTierFragment(),
            when (i) {
                0 -> list?.firstOrNull { ModeType.COMPETITIVE_TPP.isSameType(it.queue_size, it.mode) }
                1 -> list?.firstOrNull { ModeType.COMPETITIVE_FPP.isSameType(it.queue_size, it.mode) }
                2 -> list?.firstOrNull { ModeType.SOLO_COMPETITIVE_TPP.isSameType(it.queue_size, it.mode) }
                3 -> list?.firstOrNull { ModeType.SOLO_COMPETITIVE_FPP.isSameType(it.queue_size, it.mode) }
                4 -> list?.firstOrNull { ModeType.SOLO.isSameType(it.queue_size, it.mode) }
                5 -> list?.firstOrNull { ModeType.DUO.isSameType(it.queue_size, it.mode) }
                6 -> list?.firstOrNull { ModeType.SQUAD.isSameType(it.queue_size, it.mode) }
                7 -> list?.firstOrNull { ModeType.SOLO_FPP.isSameType(it.queue_size, it.mode) }
                8 -> list?.firstOrNull { ModeType.DUO_FPP.isSameType(it.queue_size, it.mode) }
                9 -> list?.firstOrNull { ModeType.SQUAD_FPP.isSameType(it.queue_size, it.mode) }
                else -> null
            }
    )
}
