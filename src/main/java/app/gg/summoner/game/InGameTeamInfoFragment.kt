/*
 * Shows the live game's players one lane per row, with both teams' champion names, from the lane
 * list of the parent's shared InGameViewModel.
 */
package app.gg.summoner.game

import androidx.fragment.app.viewModels
import databinding.InGameTeamInfoFragmentBinding
import gamebuild.TextListAdapter
import gg.op.lol.android.R
import hj.LaneLabels
import model.LaneItem

/**
 * In-game tab: the players of both teams lane by lane, in the lane order the lane swap saved.
 */
class InGameTeamInfoFragment :
    Hilt_InGameTeamInfoFragment<InGameTeamInfoFragmentBinding, InGameViewModel>(R.layout.in_game_team_info_fragment) {

    override val viewModel: InGameViewModel by viewModels({ requireParentFragment() })

    override fun initView() {
        super.initView()
        // A member missing from a lane shows as empty text.
        val adapter = TextListAdapter<LaneItem> { view, item ->
            view.context.getString(
                R.string.gen3_game_lane_row,
                LaneLabels.laneLabel(view.context, item.lane), item.firstMember?.name.orEmpty(), item.secondMember?.name.orEmpty(),
            )
        }
        binding.recyclerView.adapter = adapter
        // Each new lane list replaces the rows, and clear sends an empty one.
        viewModel.lanes.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        // Marks the team tab as showing; the build tab sets it back to false.
        viewModel.isTeamInfoSelected = true
    }
}
