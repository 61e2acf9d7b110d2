/*
 * Lists pro teams from the view model's proTeamState in a RecyclerView attached to the parent
 * "pro" fragment's scroll manager. Unlike the live game screen, it starts collection inside
 * initView and swaps a no-data message in or out on each emission. Clicks go to the view model's
 * tracker, and each resume sends a screen event.
 */
package gg.op.lol.pro.ui.team

import analytics.AnalyticsEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import gg.op.lol.common.util.FlowUtils
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.pro.ui.ProFragment
import proteam.ProTeamViewModel
import proteamlist.ProTeamAdapter
import databinding.DataBindingRecyclerViewBinding as RecyclerViewBinding

@AndroidEntryPoint
class ProTeamFragment : Hilt_ProTeamFragment<RecyclerViewBinding, ProTeamViewModel>(R.layout.data_binding_recycler_view) {

    override val viewModel: ProTeamViewModel by lazy {
        ViewModelProvider(this)[ProTeamViewModel::class.java]
    }
    lateinit var skeleton: View
    lateinit var adContainer: FrameLayout


    override fun initView() {
        // The cast throws unless a ProFragment is tagged "pro" in the activity.
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("pro") as ProFragment
        fragment.scrollManager?.attach(binding.recyclerView)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        FlowUtils.collectWhileCreated(viewLifecycleOwner) {
            // An empty list shows the no-data text. Any non-empty list hides it again.
            viewModel.proTeamState.collect { adapter.submitList(it); if (it.isEmpty()) showNoData() else hideNoData() }
        }
    }

    fun showNoData(){
        binding.tvNoData.visibility = View.VISIBLE
        // Falls back to an empty string when the fragment has no context.
        binding.tvNoData.text = context?.getString(R.string.pro_team_no_data) ?: ""
    }

    fun hideNoData(){
        binding.tvNoData.visibility = View.GONE
    }

    val adapter = ProTeamAdapter { event, data ->
        if (event is OnProTeamEvent.OnClick) {
            // Uses the name of the pair's first element, or an empty string if it is missing, and
            // also passes that element itself.
            viewModel.tracker.onClickShowSummoner(data?.first?.name ?: "", data = data?.first)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.screenTracker.sendEvent(AnalyticsEvent("pro", "main", name = "registered_summoner"), null)
    }
}
