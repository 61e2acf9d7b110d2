// The team analysis tab's pages (one per stat) and the rows of a page: each team's players, best first.
package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.gg.summoner.game.GameTeamAnalysisDetailFragment
import gamebuild.TextListAdapter
import gg.op.lol.android.R
import tabs.TeamAnalysisTab

class GameTeamPagerAdapter(fragment: Fragment, private val summonerId: String) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = TeamAnalysisTab.values().size

    override fun createFragment(position: Int): Fragment = GameTeamAnalysisDetailFragment().apply {
        arguments = bundleOf("SUMMONER_ID" to summonerId, "TAB_ID" to TeamAnalysisTab.values()[position].key)
    }
}

/** One player's value of the page's stat. */
data class TeamStatRow(val champion: String, val value: String)

class GameTeamDetailAdapter : TextListAdapter<TeamStatRow>({ view, row ->
    view.context.getString(R.string.gen3_game_stat_row, row.champion, row.value)
})
