/*
 * Hosts the pro screen's two tabs in a pager. Its header slides up as the tabs' lists scroll,
 * driven by a scroll manager the tabs reach through `scrollManager`. Tab titles come from the
 * pager position, the same way the pages are chosen.
 */
package gg.op.lol.pro.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import bindings.ProFragmentBinding
import gg.op.lol.common.util.DisplayUtils
import com.google.android.material.tabs.TabLayoutMediator
import common.RecyclerScrollManager
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.pro.ui.livegame.LiveGameFragment
import gg.op.lol.pro.ui.team.ProTeamFragment
import tracking.ChampionSearchTracker

/** The pro screen: live games of pro players and the registered pro teams, one tab each under a header that scrolls away. */
@AndroidEntryPoint
class ProFragment : Hilt_ProFragment<ProFragmentBinding, BaseViewModel>(R.layout.pro_fragment) {

    override val viewModel = BaseViewModel()

    lateinit var tracker: ChampionSearchTracker

    /** Null until initView runs; the tabs attach their lists to it. */
    var scrollManager: RecyclerScrollManager? = null
        private set

    override fun initView() {
        // The header's two parts in pixels: a 48dp toolbar and a 52dp tab strip, so the tab offset
        // is their sum.
        val toolbarHeight = DisplayUtils.dpToPx(48, requireContext()).toInt()
        val tabHeight = DisplayUtils.dpToPx(52, requireContext()).toInt()
        // The header moves up by the scroll offset but never more than the toolbar height, so the
        // tabs stay on screen. At 3x density the toolbar is 144px, and an offset of 300 gives a
        // translation of -144.
        scrollManager = RecyclerScrollManager(toolbarHeight, toolbarHeight + tabHeight) { offset: Int ->
            binding.llHeader.translationY = -minOf(offset, toolbarHeight).toFloat()
        }.apply {
            headerView = binding.llHeader
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            // Position 0 is the live games and any other position the teams, matching the tab
            // titles below.
            override fun createFragment(position: Int): Fragment = if (position == 0) LiveGameFragment() else ProTeamFragment()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.pro_tab_live_game else R.string.pro_tab_team)
        }.attach()
    }

    override fun onDestroyView() {
        // The adapter refers to this fragment, so it is cleared before the view goes and the pager
        // stops holding it.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }
}
