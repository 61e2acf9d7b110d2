/*
 * Hosts the ranking pages in a view pager driven by a tab layout. A RecyclerScrollManager,
 * readable by the pages, slides the header up as content scrolls. The current page also follows
 * totalRankingViewModel.currentTab. An emptyView is visible only on tab 0. Child view models are
 * reached through RankingViewModel.
 */
package gg.op.lol.ranking.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import xu.ChampionSearchViewModel
import gg.op.lol.common.util.DisplayUtils
import common.RankingTabConfigurator
import common.RecyclerScrollManager
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import kotlinx.coroutines.launch
import yu.LevelRankingViewModel
import pager.disableTouches
import bindings.RankingFragmentBinding
import rankingpage.RankingPageChangeCallback
import rankingpager.RankingPagerAdapter
import tabs.TabMediator
import av.TotalRankingViewModel
import uihelper.RankingTabSelectedListener
import uihelper.StatusBarHelper

@AndroidEntryPoint
class RankingFragment : Hilt_RankingFragment<RankingFragmentBinding, RankingViewModel>(
    R.layout.ranking_fragment
) {

    override fun initView() {
        StatusBarHelper.setStatusBar(requireActivity(), DisplayUtils.isNightMode(this.requireActivity()))
        binding.btnBack.setOnClickListener { activity?.supportFragmentManager?.popBackStack() }
        // Consumes clicks so they don't reach the views below
        binding.emptyView.setOnClickListener { }

        // These are the toolbar, tab and header heights in pixels: 48, 52 and 40 dp.
        val toolbarHeight = DisplayUtils.dpToPx(48, requireContext()).toInt()
        val tabHeight = DisplayUtils.dpToPx(52, requireContext()).toInt()
        val headerHeight = DisplayUtils.dpToPx(40, requireContext()).toInt()
        // Keeps up to three pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 3
        // The two arguments are 88 dp and 140 dp in pixels. The callback moves the header up by
        // the offset, capped at the toolbar height. For example, with a 96 px toolbar, offset 150
        // gives a translationY of -96.
        scrollManager = RecyclerScrollManager(toolbarHeight + headerHeight , headerHeight + toolbarHeight + tabHeight) { offset: Int ->
            binding.llHeader.translationY = -minOf(offset, toolbarHeight).toFloat()
        }.apply {
            headerView = binding.llHeader
        }

        binding.viewPager.disableTouches()
        binding.viewPager.adapter = RankingPagerAdapter(this@RankingFragment)

        binding.viewPager.registerOnPageChangeCallback(RankingPageChangeCallback(this@RankingFragment))
        binding.tabLayout.addOnTabSelectedListener(RankingTabSelectedListener(requireContext()))
        TabMediator(
            binding.tabLayout,
            binding.viewPager,
            RankingTabConfigurator(requireContext()) { _, position ->
                binding.emptyView.visibility = when (position) {
                    // The emptyView, with its click-consuming listener, covers content only while
                    // the first tab is selected.
                    0 -> View.VISIBLE
                    else -> View.GONE
                }
            }).attach()

        // Runs in the view lifecycle scope, so it is cancelled with the view. Each emitted index
        // sets the pager page.
        viewLifecycleOwner.lifecycleScope.launch {
            totalRankingViewModel.currentTab.collect { binding.viewPager.currentItem = it }
        }
    }

    /**
     * It is null until initView runs. Only this fragment can replace it, while other code can read
     * it.
     */
    var scrollManager : RecyclerScrollManager? = null
        private set
    override val viewModel: RankingViewModel by viewModels()
    /**
     * These getters read through the viewModels() delegate on each access and do not keep their
     * own copies.
     */
    val championSearchInRankingViewModel: ChampionSearchViewModel get() = viewModel.championSearchInRankingViewModel
    val levelRankingViewModel: LevelRankingViewModel get() = viewModel.levelRankingViewModel
    val totalRankingViewModel: TotalRankingViewModel get() = viewModel.totalRankingViewModel

    override fun onDestroyView() {
        // Detaches the pager adapter, which was built with this fragment, before the view is torn
        // down.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    /**
     * There is nothing to observe here, because the tab flow is collected in initView.
     */
    override fun observeData() {}
}
