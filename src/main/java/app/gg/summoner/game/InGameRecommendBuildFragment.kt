/*
 * Lists each live-game player's champion with its recommended items. Both the game and the meta
 * come from the view model it shares with its parent fragment.
 */
package app.gg.summoner.game

import androidx.fragment.app.viewModels
import databinding.RecommendBuildFragmentBinding
import factory.BuildFactory
import gamebuild.TextListAdapter
import gg.op.lol.android.R
import javax.inject.Inject

/**
 * In-game tab: the recommended items of every player's champion.
 */
class InGameRecommendBuildFragment :
    Hilt_InGameRecommendBuildFragment<RecommendBuildFragmentBinding, InGameViewModel>(R.layout.recommend_build_fragment) {

    @Inject
    lateinit var factory: BuildFactory

    /**
     * Scoped to the parent fragment, so this tab and the team tab share one InGameViewModel.
     */
    override val viewModel: InGameViewModel by viewModels({ requireParentFragment() })

    override fun initView() {
        super.initView()
        // Each row is one string: the champion name, then its items joined by commas.
        val adapter = TextListAdapter<Pair<String, List<String>>> { view, (champion, items) ->
            view.context.getString(R.string.gen3_game_recommend_row, champion, items.joinToString(", "))
        }
        binding.recyclerView.adapter = adapter
        // load sets meta before gameInfo, so meta is ready when the game arrives; a null game or a
        // missing meta empties the list.
        viewModel.gameInfo.observe(viewLifecycleOwner) { game ->
            val meta = viewModel.meta
            adapter.submitList(if (game != null && meta != null) factory.builds(game, meta) else emptyList())
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the build tab as the one showing.
        viewModel.isTeamInfoSelected = false
    }
}
