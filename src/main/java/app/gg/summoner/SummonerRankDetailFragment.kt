/*
 * Shows a summoner's rank by season in a ViewPager with one tab for each season. This fragment
 * loads RankBySeason into its view model. Each page is a SummonerRankDetailItemFragment that
 * receives only its position and reads this same view model through requireParentFragment, so all
 * pages draw from the one loaded value.
 */
package app.gg.summoner

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import api.RankBySeason
import api.SummonerApi
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.SummonerRankDetailFragmentBinding
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.common.di.Singletons
import kotlinx.coroutines.launch

/** The summoner's rank by season, one page a season (the newest first, with its LP history). */
@AndroidEntryPoint
class SummonerRankDetailFragment :
    Hilt_SummonerRankDetailFragment<SummonerRankDetailFragmentBinding, SummonerRankDetailViewModel>(R.layout.summoner_rank_detail_fragment) {

    override val viewModel: SummonerRankDetailViewModel by viewModels()

    override fun initView() {
        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        viewModel.load(Singletons.of(requireContext()).api(SummonerApi::class.java), requireArguments().getString("FRAGMENT_ARGUMENT_REGION").orEmpty(),
            requireArguments().getString("summonerId").orEmpty())
    }

    override fun observeData() {
        viewModel.rank.observe(viewLifecycleOwner) { rank ->
            val seasons = rank.previousSeasons.orEmpty()
            // A new adapter and mediator are built on each emission; the page count is the size of
            // previousSeasons, so an empty list shows no pages.
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = seasons.size
                override fun createFragment(position: Int): Fragment = SummonerRankDetailItemFragment.newInstance(position)
            }
            // Tab titles use the season's displayValue, and a null value leaves the tab blank.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = seasons[position].seasonInfo?.displayValue
            }.attach()
        }
    }
}

class SummonerRankDetailViewModel : BaseViewModel() {
    val rank = MutableLiveData<RankBySeason>()

    fun load(api: SummonerApi, region: String, summonerId: String) {
        // A null data field emits nothing, so the pager stays as it was.
        viewModelScope.launch(exceptionHandler) { api.rank(region, summonerId).data?.let { rank.value = it } }
    }
}
