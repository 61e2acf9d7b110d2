/*
 * Lists the players a summoner played with, each with name, solo tier and games and wins together.
 * initView sets up the back button and the list, then asks the view model to load with the region
 * and summonerId that newInstance put in the arguments. observeData installs a new adapter each
 * time duos emits. The view model holds the list in LiveData and fills it from a single API call.
 */
package app.gg.summoner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.Duo
import api.SummonerApi
import dagger.hilt.android.AndroidEntryPoint
import databinding.SummonerDuoFragmentBinding
import databinding.SummonerDuoItemBinding
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.common.di.Singletons
import kotlinx.coroutines.launch

/** The summoners the summoner played with most, with their games together. */
@AndroidEntryPoint
class SummonerDuoListFragment : Hilt_SummonerDuoListFragment<SummonerDuoFragmentBinding, SummonerDuoListViewModel>(R.layout.summoner_duo_fragment) {

    /**
     * Scoped to this fragment, so the loaded list belongs to it alone.
     */
    override val viewModel: SummonerDuoListViewModel by viewModels()

    override fun initView() {
        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.duoList.layoutManager = LinearLayoutManager(requireContext())
        // A missing argument becomes an empty string instead of failing, and the request is still
        // sent; the keys must match those in newInstance.
        viewModel.load(Singletons.of(requireContext()).api(SummonerApi::class.java), requireArguments().getString("FRAGMENT_ARGUMENT_REGION").orEmpty(),
            requireArguments().getString("summonerId").orEmpty())
    }

    override fun observeData() {
        // Each emission replaces the adapter, redrawing every row with no diffing.
        viewModel.duos.observe(viewLifecycleOwner) { binding.duoList.adapter = DuoAdapter(it) }
    }

    private class DuoAdapter(val duos: List<Duo>) : RecyclerView.Adapter<DuoAdapter.Holder>() {
        class Holder(val binding: SummonerDuoItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(SummonerDuoItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.summoner_duo_item, parent, false)))

        override fun getItemCount() = duos.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val duo = duos[position]
            holder.binding.duoName.text = duo.name
            // With no solo tier info the text is cleared; otherwise tier and division are joined
            // with a space.
            holder.binding.duoTier.text = duo.soloTierInfo?.let { "${it.tier} ${it.division}" }
            // A null play or win count is shown as 0.
            holder.binding.duoGames.text = holder.itemView.context.getString(R.string.summoner_duo_games, duo.play ?: 0, duo.win ?: 0)
        }
    }

    companion object {
        fun newInstance(region: String, summonerId: String) = SummonerDuoListFragment().apply {
            // These keys are the ones initView reads back.
            arguments = bundleOf("FRAGMENT_ARGUMENT_REGION" to region, "summonerId" to summonerId)
        }
    }
}

class SummonerDuoListViewModel : BaseViewModel() {
    val duos = MutableLiveData<List<Duo>>()

    fun load(api: SummonerApi, region: String, summonerId: String) {
        // A null data field gives an empty list; when the call throws, exceptionHandler receives
        // it and duos is not set.
        viewModelScope.launch(exceptionHandler) { duos.value = api.duo(region, summonerId).data.orEmpty() }
    }
}
