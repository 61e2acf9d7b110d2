/*
 * Shows team analysis as pages of a ViewPager linked to a TabLayout. initView reads its string
 * arguments, installs a GameTeamPagerAdapter built with this fragment and the summoner id, and
 * attaches a TabLayoutMediator that titles each tab. onDestroyView clears the pager's adapter
 * before the view is released.
 */
package app.gg.summoner.game

import adapters.GameTeamPagerAdapter
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.GameTeamAnalysisDataFragmentBinding as GameTeamAnalysisFragmentBinding
import gg.op.lol.android.R
import gg.op.lol.common.util.BundleUtils
import tabs.TabTitleArrays

/**
 * Team Analysis Fragment - displays team analysis with pager tabs.
 */
@AndroidEntryPoint
class GameTeamAnalysisFragment :
    Hilt_GameTeamAnalysisFragment<GameTeamAnalysisFragmentBinding, GameDetailViewModel>(
        R.layout.game_team_analysis_data_fragment,
    ) {

    private var summonerId: String = ""
    private var gameId: String = ""
    private var createdAt: String = ""

    override fun initView() {
        super.initView()
        summonerId = arguments?.getString("SUMMONER_ID").orEmpty()
        gameId = arguments?.getString("GAME_ID").orEmpty()
        createdAt = arguments?.getString("GAME_CREATED_AT").orEmpty()
        binding.viewPager.adapter = GameTeamPagerAdapter(this, summonerId)
        // The mediator calls this for each page position. The position indexes the array returned
        // by TabTitleArrays.values(7), and BundleUtils turns that entry into a string resource, so
        // the array needs at least as many entries as the adapter has pages.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getText(BundleUtils.teamAnalysisTabTitle(TabTitleArrays.values(7)[position]))
        }.attach()
    }

    override fun onDestroyView() {
        // Cleared before super so the pager no longer refers to an adapter built with this
        // fragment once the view is gone.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override val viewModel: GameDetailViewModel by viewModels()

    companion object
}
