/*
 * One page of the season pager: the season title, the tier reached and, on the first page only,
 * the list of LP points. It shares the parent fragment's SummonerRankDetailViewModel, picks its
 * season with the "position" argument, and redraws everything whenever the rank LiveData emits.
 * onResume logs a view event that carries the page position as the tab.
 */
package app.gg.summoner

import analytics.AnalyticsEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.LpPoint
import dagger.hilt.android.AndroidEntryPoint
import databinding.LpItemBinding
import databinding.RankDetailItemFragmentBinding
import gg.op.lol.android.R
import javax.inject.Inject
import tracking.ChampionSearchTracker

/** One season's page of the rank detail: the tier reached, and for the newest season the LP history. */
@AndroidEntryPoint
class SummonerRankDetailItemFragment :
    Hilt_SummonerRankDetailItemFragment<RankDetailItemFragmentBinding, SummonerRankDetailViewModel>(R.layout.rank_detail_item_fragment) {

    @Inject
    lateinit var tracker: ChampionSearchTracker

    /**
     * The view model store is the parent fragment's, so this page sees the rank loaded there;
     * requireParentFragment throws when the page is not nested in a fragment.
     */
    override val viewModel: SummonerRankDetailViewModel by viewModels({ requireParentFragment() })

    override fun observeData() {
        val position = requireArguments().getInt("position")
        viewModel.rank.observe(viewLifecycleOwner) { rank ->
            val season = rank.previousSeasons.orEmpty().getOrNull(position) ?: return@observe
            binding.seasonTitle.text = getString(R.string.summoner_season, season.seasonInfo?.displayValue.orEmpty())
            // Tier, division and LP are joined, ending in "LP"; with no tier info the text is
            // cleared.
            binding.seasonTier.text = season.tierInfo?.let { "${it.tier} ${it.division} ${it.lp} LP" }
            // Only position 0 gets lpHistories; other pages get an empty list, which also hides
            // the LP title.
            val history = if (position == 0) rank.lpHistories.orEmpty() else emptyList()
            binding.lpTitle.isVisible = history.isNotEmpty()
            binding.lpList.layoutManager = LinearLayoutManager(requireContext())
            binding.lpList.adapter = LpAdapter(history)
        }
    }

    override fun onResume() {
        super.onResume()
        // The tab is the position as text, for example "0" for the first page.
        tracker.logEvent(AnalyticsEvent(category = "summoner", screen = "rank_detail", tab = requireArguments().getInt("position").toString()), null)
    }

    private class LpAdapter(val points: List<LpPoint>) : RecyclerView.Adapter<LpAdapter.Holder>() {
        class Holder(val binding: LpItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LpItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.lp_item, parent, false)))

        override fun getItemCount() = points.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val point = points[position]
            // take(10) keeps at most the first ten characters; a shorter string is shown whole.
            holder.binding.lpDate.text = point.createdAt?.take(10)
            holder.binding.lpValue.text = point.tierInfo?.let { "${it.tier} ${it.division} ${it.lp} LP" }
        }
    }

    companion object {
        /**
         * The position is the only argument; it is both the season index and the tab of the
         * analytics event.
         */
        fun newInstance(position: Int) = SummonerRankDetailItemFragment().apply { arguments = bundleOf("position" to position) }
    }
}
