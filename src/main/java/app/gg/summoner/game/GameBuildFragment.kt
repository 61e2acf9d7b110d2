/*
 * Shows a game's item, skill and skill-master lists in three recycler views fed from the view
 * model's postGameResult flow. initView reads three string arguments, attaches the adapters and a
 * wrapping flexbox layout for items, then starts collecting tied to the view lifecycle. Each
 * emission replaces all three lists together.
 */
package app.gg.summoner.game

import androidx.fragment.app.viewModels
import gg.op.lol.common.util.FlowUtils
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.GameBuildFragmentBinding as GameBuildBinding
import gamebuild.ItemAdapter
import gamebuild.SkillAdapter
import gamebuild.SkillMasterAdapter
import gg.op.lol.android.R

@AndroidEntryPoint
class GameBuildFragment : Hilt_GameBuildFragment<GameBuildBinding, GameDetailViewModel>(R.layout.game_build_fragment) {

    companion object {
        fun newInstance() = GameBuildFragment()

        private const val SUMMONER_ID = "SUMMONER_ID"
        private const val GAME_ID = "GAME_ID"
        private const val GAME_CREATED_AT = "GAME_CREATED_AT"
    }

    /**
     * Set from fragment arguments in initView, falling back to an empty string when the arguments
     * or the key are absent.
     */
    private var summonerId = ""
    private var gameId = ""
    private var createdAt: String = ""

    override val viewModel: GameDetailViewModel by viewModels()

    val itemAdapter = ItemAdapter()
    val skillAdapter = SkillAdapter()
    val skillMasterAdapter = SkillMasterAdapter()

    override fun initView() {
        super.initView()
        summonerId = arguments?.getString(SUMMONER_ID) ?: ""
        gameId = arguments?.getString(GAME_ID) ?: ""
        createdAt = arguments?.getString(GAME_CREATED_AT) ?: ""

        binding.itemRecyclerView.adapter = itemAdapter
        binding.skillRecyclerView.adapter = skillAdapter
        binding.skillMasterRecyclerView.adapter = skillMasterAdapter
        // Items wrap onto new lines. Justification is reset to 0, and a relayout is requested only
        // when it differs, so an unchanged value costs no extra layout pass.
        binding.itemRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = 0
            if (justifyContent != 0) {
                justifyContent = 0
                requestLayout()
            }
        }
        // Collects the game's build data while the view is alive
        FlowUtils.collectWhileStarted(viewLifecycleOwner) {
            viewModel.postGameResult.collect {
                itemAdapter.submitList(it.items)
                skillAdapter.submitList(it.skills)
                skillMasterAdapter.submitList(it.skillMasters)
            }
        }
    }
}
