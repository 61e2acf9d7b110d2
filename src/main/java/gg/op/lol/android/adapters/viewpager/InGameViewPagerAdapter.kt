/*
 * Serves two in-game tabs: a team page at position 0 and a build page at every other position. It
 * also forwards live game data into them. Each tab's fragment is created lazily once and returned
 * by getItem, while instantiateItem records whichever instance the pager actually attaches. The
 * setters push data into the recorded instance, or into the lazily created one if the pager has
 * not instantiated that tab yet.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolInGameBuildFragment
import gg.op.lol.android.fragments.LolInGameTeamFragment
import gg.op.lol.android.models.InGame
import gg.op.lol.android.models.MatchUp
import gg.op.lol.android.models.Participants

class InGameViewPagerAdapter(context: Context, fm: FragmentManager, private val summonerName: String?) : FragmentStatePagerAdapter(fm) {

    private val titleList by lazy {
        context.resources.getStringArray(R.array.lol_in_game)
    }

    /**
     * Each fragment is created once and kept by the adapter. After a restore the pager may show
     * fragments rebuilt from saved state, so the setters prefer the instances the pager shows.
     */
    private var shownTeamFragment: LolInGameTeamFragment? = null

    private var shownBuildFragment: LolInGameBuildFragment? = null

    private val inGameTeamFragment by lazy {
        LolInGameTeamFragment()
    }

    private val inGameBuildFragment by lazy {
        LolInGameBuildFragment()
    }

    override fun getCount(): Int = titleList.size

    override fun getPageTitle(position: Int): CharSequence = titleList[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super gives back either a fragment the manager already holds or a new one from getItem;
        // recording it here keeps the setters aimed at the attached instance.
        val item = super.instantiateItem(container, position)
        when (item) {
            is LolInGameTeamFragment -> shownTeamFragment = item
            is LolInGameBuildFragment -> shownBuildFragment = item
        }
        return item
    }

    /**
     * If called before the build tab is instantiated, this forces creation of the lazy fragment,
     * which getItem later hands to the pager, so the data still reaches that page.
     */
    fun setInGameBuildData(summoner: String?, up: MatchUp?, participants: Participants?) {
        (shownBuildFragment ?: inGameBuildFragment).setupInGameData(summoner, up, participants)
    }

    fun setInGameTeamData(game: InGame?) {
        (shownTeamFragment ?: inGameTeamFragment).setupInGameData(game)
    }

    /**
     * Returns the same cached instance on every call for a given tab and replaces its arguments
     * with a fresh bundle each time.
     */
    override fun getItem(position: Int): BaseFragment {
        return (when (position) {
            0 -> inGameTeamFragment
            else -> inGameBuildFragment
        }).apply {
            arguments = Bundle().apply {
                putString("summonerName", summonerName)
            }
        }
    }
}
