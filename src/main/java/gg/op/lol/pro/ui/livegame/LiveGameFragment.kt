/*
 * Shows live games in a two-column grid, filling the adapter from the view model's liveGameState
 * flow. During initView the list is attached to the scroll manager of the parent fragment tagged
 * "pro". The view model is cleared on each pause, and a screen event is sent on each resume. A
 * click passes the first participant's summoner name to the tracker.
 */
package gg.op.lol.pro.ui.livegame

import analytics.AnalyticsEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import gg.op.lol.common.util.FlowUtils
import gg.op.lol.common.util.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.pro.ui.ProFragment
import livegame.LiveGameSpanSizeLookup
import livegame.LiveGameViewModel
import livegamelist.LiveGameAdapter
import livegamelist.LiveGameItemDecoration
import databinding.DataBindingRecyclerViewBinding as RecyclerViewBinding
import tracking.ChampionSearchTracker

@AndroidEntryPoint
class LiveGameFragment :
    Hilt_LiveGameFragment<RecyclerViewBinding, LiveGameViewModel>(R.layout.data_binding_recycler_view) {

    override val viewModel: LiveGameViewModel by lazy {
        ViewModelProvider(this)[LiveGameViewModel::class.java]
    }
    override fun initView() {
        // initView needs a ProFragment tagged "pro" in the activity's fragment manager, or the
        // cast throws.
        val parentFragment = requireActivity().supportFragmentManager.findFragmentByTag("pro") as ProFragment
        parentFragment.scrollManager?.attach(binding.recyclerView)
        // The span count is 2, and mySpanSizeLookUp decides how many of the two columns each item
        // takes. It is set in the constructor, so it is ready before initView runs.
        layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = mySpanSizeLookUp
        }
        binding.recyclerView.apply {
            // With no item animator, each list submitted by submitList shows without change
            // animations.
            itemAnimator = null
            layoutManager = this@LiveGameFragment.layoutManager
            // Both spacings go through DisplayUtils.dpToPx and are cut to Int.
            addItemDecoration(LiveGameItemDecoration(DisplayUtils.dpToPx(16, requireContext()).toInt(), DisplayUtils.dpToPx(6, requireContext()).toInt()))
        }
        binding.recyclerView.adapter = adapter
    }

    override fun observeData() {
        // Collection is bound to viewLifecycleOwner, and each emitted list replaces the adapter's
        // contents.
        FlowUtils.collectWhileCreated(viewLifecycleOwner) {
            viewModel.liveGameState.collect { adapter.submitList(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.clear()
    }

    override fun onResume() {
        super.onResume()
        viewModel.screenTracker.sendEvent(AnalyticsEvent("pro", "main", name = "spectate"), null)
    }

    lateinit var tracker: ChampionSearchTracker
    /**
     * Only OnClick events are handled. The name comes from the first participant of the first
     * active game, and is an empty string when any step in that chain is null.
     */
    val adapter = LiveGameAdapter { event, data ->
        if (event is OnLiveGameEvent.OnClick) {
            tracker.searchSummonerName(data?.activeGames?.firstOrNull()?.participants?.firstOrNull()?.summonerName ?:"")
        }
    }

    private lateinit var layoutManager: GridLayoutManager
    val mySpanSizeLookUp = LiveGameSpanSizeLookup()

    lateinit var skeleton : View
    lateinit var adContainer: FrameLayout
}
