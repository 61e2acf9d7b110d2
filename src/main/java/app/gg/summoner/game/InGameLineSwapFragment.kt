/*
 * Lets the user reorder lane entries by dragging rows in two RecyclerViews under a header list.
 * Both adapters start from the view model's current LaneSnapshot, or an empty one, and each list
 * gets its own ItemTouchHelper whose drag callback receives this fragment. Save builds one
 * LaneItem per Lane value from the two lists' current order, stores them in the view model's
 * laneItems and pops back, while cancel only pops. The view model is scoped to the parent
 * fragment, so when opened from InGameFragment both share one InGameViewModel.
 */
package app.gg.summoner.game

import adapters.LineSwapAdapter
import adapters.LineSwapAdapter2
import adapters.LineSwapHeaderAdapter
import analytics.AnalyticsEvent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import backpress.BackPressedHandler
import callbacks.LineSwapDragCallback
import callbacks.LineSwapSecondDragCallback
import dagger.hilt.android.AndroidEntryPoint
import databinding.InGameLineSwapFragmentBinding
import enums.Lane
import functions.LineSwapObserver
import gg.op.lol.android.R
import ingame.LaneSnapshot
import livedata.IndexedObserver
import model.LaneItem
import observers.ObserverFunctions
import util.ViewUtils

/**
 * Line Swap Fragment - allows user to swap champion lanes during a game.
 */
@AndroidEntryPoint
class InGameLineSwapFragment :
    Hilt_InGameLineSwapFragment<InGameLineSwapFragmentBinding, InGameViewModel>(
        R.layout.in_game_line_swap_fragment,
    ) {

    private var summonerId: String = ""
    /**
     * Assigned at the start of initView and read later by the save listener.
     */
    lateinit var adapter: LineSwapAdapter
    lateinit var adapter2: LineSwapAdapter2

    override fun initView() {
        super.initView()
        summonerId = arguments?.getString("SUMMONER_ID").orEmpty()
        val changeSystemBar = arguments?.getBoolean("CHANGE_SYSTEM_BAR") ?: false

        // Both adapters copy the snapshot value as it is at this moment; a null value falls back
        // to a new LaneSnapshot.
        adapter = LineSwapAdapter(viewModel.laneSnapshot.value ?: LaneSnapshot())
        adapter2 = LineSwapAdapter2(viewModel.laneSnapshot.value ?: LaneSnapshot())
        val headerAdapter = LineSwapHeaderAdapter()

        if (changeSystemBar) {
            ViewUtils.applySystemBarInsets(binding.root)
        }

        val firstTouchHelper = ItemTouchHelper(LineSwapDragCallback(this))
        val secondTouchHelper = ItemTouchHelper(LineSwapSecondDragCallback(this))
        // Each adapter gets the helper for its own list, and each helper is attached to a
        // different RecyclerView.
        adapter.itemTouchHelper = firstTouchHelper
        adapter2.itemTouchHelper = secondTouchHelper
        firstTouchHelper.attachToRecyclerView(binding.lists.recyclerTeam)
        secondTouchHelper.attachToRecyclerView(binding.lists.recyclerOther)

        binding.lists.recyclerTeam.adapter = adapter
        // With a null animator, list updates skip RecyclerView's default add, move and change
        // animations.
        binding.lists.recyclerTeam.itemAnimator = null
        binding.lists.recyclerOther.adapter = adapter2
        binding.lists.recyclerOther.itemAnimator = null
        binding.lists.headerRecycler.adapter = headerAdapter

        viewModel.laneSnapshot.observe(
            viewLifecycleOwner,
            IndexedObserver(6, ObserverFunctions.LANE_SNAPSHOT_OBSERVER),
        )

        viewModel.lanes.observe(viewLifecycleOwner, IndexedObserver(6, LineSwapObserver(7, this, headerAdapter)))

        binding.cancelButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.saveButton.setOnClickListener {
            viewModel.logEvent(
                AnalyticsEvent(
                    "summoner", "ingame_lane_change", viewModel.analyticsLabel(), null,
                    "change_lane", "save_button", null, null, null, "save", "click", null, 10184,
                ),
                null,
            )
            // Read when Save is tapped, so the saved order is whatever the two differs hold at
            // that time.
            val currentList = adapter.differ.currentList
            val currentList2 = adapter2.differ.currentList
            // Pair each lane with the entries at the same position in both lists
            val laneItems = ArrayList<LaneItem>()
            // Lane value i pairs with row i of each list, and getOrNull yields null past a list's
            // end. If the first list had only three rows, every lane from index 3 on would get a
            // null first member.
            for ((index, lane) in Lane.values().withIndex()) {
                laneItems.add(
                    LaneItem(
                        lane,
                        currentList.getOrNull(index)?.firstMember,
                        currentList2.getOrNull(index)?.secondMember,
                    ),
                )
            }
            // Set on the shared view model before popping, so the parent can observe the result
            // after this fragment is gone.
            viewModel.laneItems.value = laneItems
            // Pops from the manager this fragment was added to, which is InGameFragment's child
            // manager when opened from there.
            parentFragmentManager.popBackStack()
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedHandler(this, 7))
    }

    /**
     * Logs on every resume, not only when the view is first created.
     */
    override fun onResume() {
        super.onResume()
        viewModel.logEvent(
            AnalyticsEvent(
                "summoner", "ingame_lane_change", viewModel.analyticsLabel(), null,
                null, null, null, null, null, null, null, null, 16376,
            ),
            null,
        )
    }

    /**
     * requireParentFragment throws if this fragment is not hosted as a child fragment.
     */
    override val viewModel: InGameViewModel by viewModels({ requireParentFragment() })

    companion object
}
