/*
 * Each change to the search field is passed to the view model's search, and the fragment collects
 * the view model's results into its inner adapter, which redraws every row on each new list. A
 * tapped row logs an analytics event and asks the host activity to open that champion's detail.
 * The no-result notice shows only for a loaded but empty result; while the champions are still
 * loading the results are null, so the list is empty and the notice stays hidden.
 */
package gg.op.lol.champion.ui.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import gg.op.lol.common.util.FlowUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ChampionSearchFragmentBinding
import gg.op.lol.android.R
import gg.op.lol.champion.data.ChampionMeta
import navigation.ChampionDetailHost
import tracking.ChampionSearchTracker
import javax.inject.Inject

/** Finds a champion by name or, in Korean, by its initial consonants; a champion opens its detail in the host. */
@AndroidEntryPoint
class ChampionSearchFragment :
    Hilt_ChampionSearchFragment<ChampionSearchFragmentBinding, ChampionSearchViewModel>(R.layout.champion_search_fragment) {

    @Inject
    lateinit var tracker: ChampionSearchTracker

    override val viewModel: ChampionSearchViewModel by viewModels()

    /**
     * Created with the fragment rather than the view, so the same adapter is attached again
     * whenever initView runs on a recreated view.
     */
    private val adapter = ResultAdapter()

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A null Editable becomes an empty keyword, which matches every champion.
        binding.etSearch.doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }
    }

    override fun observeData() {
        FlowUtils.collectWhileStarted(viewLifecycleOwner) {
            viewModel.results.collect { results ->
                adapter.champions = results.orEmpty()
                // Null (not loaded yet) hides the notice; only an empty, loaded list shows it.
                binding.tvNoResult.isVisible = results?.isEmpty() == true
            }
        }
    }

    fun openChampion(champion: ChampionMeta) {
        // A champion without an id cannot be opened, so the tap does nothing and no event is
        // logged.
        val id = champion.id ?: return
        tracker.logEvent(AnalyticsEvent(category = "champion", screen = "search", id = id.toString()), null)
        (activity as? ChampionDetailHost)?.openChampionDetail(id)
    }

    inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Every assignment, even of an equal list, redraws all rows through notifyDataSetChanged,
         * with no diffing.
         */
        var champions: List<ChampionMeta> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Padding is in raw pixels, so the row's spacing changes with screen density.
                setPadding(32, 24, 32, 24)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val champion = champions[position]
            (holder.itemView as TextView).text = champion.name
            // The listener is set again on each bind, so a recycled row opens the champion it now
            // shows.
            holder.itemView.setOnClickListener { openChampion(champion) }
        }

        override fun getItemCount() = champions.size
    }

    companion object {
        fun newInstance() = ChampionSearchFragment()
    }
}
