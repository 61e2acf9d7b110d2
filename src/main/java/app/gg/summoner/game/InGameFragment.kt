/*
 * Hosts the live-game screen: a two-tab pager over a cover and progress view, a back button, and a
 * lane-change button that opens InGameLineSwapFragment in a child container. initView reads the
 * arguments that newInstance packs, then builds the tabs and attaches three LiveData observers and
 * a flow collector to the InGameViewModel. InGameLineSwapFragment takes its view model from its
 * parent, so lanes it saves land in this same instance. The view model is cleared only in
 * onDestroy, not when the view alone is torn down.
 */
package app.gg.summoner.game

import adapters.InGameTabAdapter
import analytics.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import backpress.BackPressedHandler
import callbacks.InGameObserverCallback
import callbacks.InGameStateCollector
import gg.op.lol.common.util.FlowUtils
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.InGameFragmentBinding
import functions.FragmentFunction
import gg.op.lol.android.R
import livedata.IndexedObserver
import navigation.BottomView
import util.FragmentUtils
import util.ViewUtils

/**
 * In-Game Fragment - displays team info and recommend builds during a live game.
 */
@AndroidEntryPoint
class InGameFragment :
    Hilt_InGameFragment<InGameFragmentBinding, InGameViewModel>(R.layout.in_game_fragment) {

    /**
     * Must be set before initView to be bound as a bottom sheet; when null the binding is skipped.
     */
    var bottomView: BottomView? = null
    private var summonerId: String = ""
    private var changeSystemBar: Boolean = false

    override fun initView() {
        super.initView()
        summonerId = arguments?.getString("SUMMONER_ID").orEmpty()
        // Bundle.getBoolean already gives false for a missing key; the elvis covers a null bundle.
        changeSystemBar = arguments?.getBoolean("CHANGE_SYSTEM_BAR") ?: false
        // Both start visible each time the view is created.
        binding.cover.isVisible = true
        binding.progress.isVisible = true

        if (changeSystemBar) {
            ViewUtils.applySystemBarInsets(binding.root)
        }

        binding.backButton.setOnClickListener {
            // Pops the activity's back stack, not the child manager, so it leaves this whole
            // screen even while the line-swap child is showing.
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.laneChangeButton.setOnClickListener {
            // The fourth field records which tab was active, "team_info" or "recommend_builds",
            // from viewModel.isTeamInfoSelected.
            viewModel.logEvent(
                AnalyticsEvent(
                    "summoner", "ingame", viewModel.analyticsLabel(),
                    if (viewModel.isTeamInfoSelected) "team_info" else "recommend_builds",
                    "global", "lane_change_button", null, null, null, "move_screen", "click", null, 10176,
                ),
                null,
            )
            val fragment = InGameLineSwapFragment()
            // Forwards the same system-bar flag so the child applies insets the same way as this
            // screen.
            fragment.arguments = Bundle().apply {
                putString("SUMMONER_ID", summonerId)
                putBoolean("CHANGE_SYSTEM_BAR", changeSystemBar)
            }
            FragmentUtils.replaceFragment(
                childFragmentManager,
                R.id.in_game_container,
                fragment,
                "InGameLineSwapFragment",
                24,
            )
        }

        initTab()
        initViewModel()

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedHandler(this, 6))

        bottomView?.let { ViewUtils.bindBottomSheet(it, FragmentFunction(this, 16)) }
    }

    private fun initTab() {
        // Order must match the adapter's pages: position 0 is team info and 1 is recommended
        // builds, and a third page would make the mediator index past the list.
        val tabTextResIds = listOf(R.string.team_info, R.string.recommend_build)

        // Each argument missing from the bundle becomes an empty string here.
        binding.viewPager.adapter = InGameTabAdapter(
            this,
            summonerId,
            arguments?.getString("FRAGMENT_ARGUMENT_REGION").orEmpty(),
            arguments?.getString("FRAGMENT_ARGUMENT_TIER").orEmpty(),
            arguments?.getString("FRAGMENT_ARGUMENT_VERSION").orEmpty(),
            arguments?.getString("HL_ID").orEmpty(),
        )
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getText(tabTextResIds[position])
        }.attach()
    }

    private fun initViewModel() {
        // Unlike the adapter, the view model gets the region as is, so it stays null when the
        // argument is absent.
        viewModel.region = arguments?.getString("FRAGMENT_ARGUMENT_REGION")

        // All three streams use one callback class told apart by its second argument, 0, 1 or 2,
        // and stop with the view lifecycle.
        viewModel.gameInfo.observe(viewLifecycleOwner, IndexedObserver(5, InGameObserverCallback(this, 0)))
        viewModel.lanes.observe(viewLifecycleOwner, IndexedObserver(5, InGameObserverCallback(this, 1)))
        viewModel.gameState.observe(viewLifecycleOwner, IndexedObserver(5, InGameObserverCallback(this, 2)))

        FlowUtils.collectWhileStarted(viewLifecycleOwner, InGameStateCollector(this, null))
    }

    override fun onDestroyView() {
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears after the fragment itself is destroyed, so the state survives a view being
        // recreated.
        viewModel.clear()
    }

    override val viewModel: InGameViewModel by viewModels()

    companion object {
        fun newInstance(
            summonerId: String,
            region: String,
            tier: String,
            version: String?,
            queueType: String?,
            changeSystemBar: Boolean,
        ) = InGameFragment().apply {
            // Keys must match those read in initView and initTab; version may be null and is then
            // stored as a null value.
            arguments = bundleOf(
                "SUMMONER_ID" to summonerId,
                "FRAGMENT_ARGUMENT_REGION" to region,
                "FRAGMENT_ARGUMENT_TIER" to tier,
                "FRAGMENT_ARGUMENT_VERSION" to version,
                "CHANGE_SYSTEM_BAR" to changeSystemBar,
            )
        }
    }
}
