/*
 * Supplies the pages of a match detail screen, choosing titles and fragments by whether the user's
 * match had queue size 1. The init block picks the title array once, and getCount and getPageTitle
 * read from it. getItem creates a new fragment for each position and gives it the same arguments
 * through setupBundle.
 */
package gg.op.pubg.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.fragments.PubgIndividualFragment
import gg.op.pubg.android.fragments.PubgKillMapFragment
import gg.op.pubg.android.fragments.PubgRankFragment
import gg.op.pubg.android.fragments.PubgTeamStatsFragment
import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.UserMatch

class MatchDetailPagerAdapter(context: Context, fm: FragmentManager,
                              private val userMatch: UserMatch?,
                              private val match: Match?
                              ) : FragmentPagerAdapter(fm) {
    private val titleList: Array<String>

    init {
        // A null userMatch or any queue size other than 1 selects the multi-player titles.
        titleList = if(userMatch?.queue_size == 1){
            // Solo Game
            context.resources.getStringArray(R.array.pubg_match_detail)
        } else {
            // Other Game
            context.resources.getStringArray(R.array.pubg_match_detail_multi)
        }
    }

    /**
     * Stores the match id, participant id, team id and the serializable match in a new Bundle,
     * then sets that bundle as the fragment's arguments; absent values are stored as null.
     */
    private fun setupBundle(fragment: BaseFragment): BaseFragment {
        val bundle = Bundle().apply {
            putString("matchId", userMatch?.match_id)
            putString("participantId", userMatch?.participant?._id)
            putString("teamId", userMatch?.team?._id)
            putSerializable("match", match)
            fragment.arguments = this
        }

        return fragment
    }

    override fun getCount() = titleList.size

    override fun getPageTitle(position: Int): CharSequence? = titleList[position]

    /**
     * For solo matches, positions 1 to 3 give individual, kill map and kill map. For other matches
     * they give team stats, individual and kill map. Position 0 and any other index give the rank
     * page.
     */
    override fun getItem(i: Int) = when (i) {
        1 -> {
            if(userMatch?.queue_size == 1) setupBundle(PubgIndividualFragment())
            else setupBundle(PubgTeamStatsFragment())
        }
        2 -> {
            if(userMatch?.queue_size == 1) setupBundle(PubgKillMapFragment())
            else setupBundle(PubgIndividualFragment())
        }
        3 -> setupBundle(PubgKillMapFragment())
        else -> setupBundle(PubgRankFragment())
    }
}
