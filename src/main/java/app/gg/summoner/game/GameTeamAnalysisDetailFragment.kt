/*
 * Reads the summoner and tab keys from its arguments, then hands itself to a
 * TeamAnalysisDetailCollector that FlowUtils collects against the view lifecycle owner, backed by
 * a GameDetailViewModel scoped to this fragment.
 */
package app.gg.summoner.game

import adapters.GameTeamDetailAdapter
import androidx.fragment.app.viewModels
import callbacks.TeamAnalysisDetailCollector
import gg.op.lol.common.util.FlowUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.GameTeamAnalysisDataDetailFragmentBinding
import gg.op.lol.android.R

/**
 * Team Analysis Detail Fragment - displays detailed analysis for a team.
 */
@AndroidEntryPoint
class GameTeamAnalysisDetailFragment :
    Hilt_GameTeamAnalysisDetailFragment<GameTeamAnalysisDataDetailFragmentBinding, GameDetailViewModel>(
        R.layout.game_team_analysis_data_detail_fragment,
    ) {

    var summonerId: String = ""
    var tabKey: String = ""
    /**
     * Not assigned in this class; reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: GameTeamDetailAdapter

    override fun initView() {
        super.initView()
        // A missing key or null arguments bundle gives an empty string, so both fields are
        // non-null before the collector starts.
        summonerId = arguments?.getString("SUMMONER_ID").orEmpty()
        tabKey = arguments?.getString("TAB_ID").orEmpty()
        // Runs after the fields are set, so the collector, which receives this fragment, can read
        // them.
        FlowUtils.collectWhileStarted(viewLifecycleOwner, TeamAnalysisDetailCollector(this, null))
    }

    override val viewModel: GameDetailViewModel by viewModels()

    companion object
}
