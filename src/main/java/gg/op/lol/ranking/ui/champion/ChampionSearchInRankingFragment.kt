/*
 * Runs a champion search screen inside the ranking area as a five-column grid backed by one
 * ConcatAdapter. initView attaches only the search-field adapter and the ad adapter, gives the
 * no-result, divider and space adapters one item each, and starts a collection job bound to the
 * view lifecycle. The other adapters are public fields that are not attached here.
 * removeAllAdapter takes them all off again while the search and ad rows stay. showAd binds the
 * native ad once both the ad and its container are set.
 */
package gg.op.lol.ranking.ui.champion

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager

import gg.op.lol.common.util.FlowUtils
import gg.op.lol.common.util.DisplayUtils
import com.google.android.gms.ads.nativead.NativeAd

import analytics.AnalyticsEvent
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.ranking.ui.RankingFragment
import hr.KeywordDiffCallback
import databinding.DataBindingRecyclerViewBinding as RecyclerViewBinding
import adsettings.AdSettings
import qr.DiffItemCallback
import qr.ModularListAdapter
import r8.ViewModelInitializer
import tracking.ChampionSearchTracker
import xq.SoundSelectAdapter
import xq.SpacingItemDecoration
import xu.ChampionSearchCallback
import xu.ChampionSearchCollectJob
import xu.ChampionSearchViewModel
import xu.ChampionSpanSizeLookup
import xu.KeywordSelectCallback
import zr.KeyboardUtils
import `is`.NativeAdBinder

@AndroidEntryPoint
class ChampionSearchInRankingFragment :
    Hilt_ChampionSearchInRankingFragment<
        RecyclerViewBinding,
        ChampionSearchViewModel
        >(R.layout.data_binding_recycler_view) {

    // The view model is built on the first read of viewModel. The getter casts the lazy value, so
    // a value of another type would throw ClassCastException.
    private val viewModelDelegate = lazy(ViewModelInitializer(this, 25))

    override val viewModel: ChampionSearchViewModel
        get() = viewModelDelegate.value as ChampionSearchViewModel

    // adContainer, ad and skeleton start null, and showAd does nothing until the first two are
    // set.
    var adContainer: FrameLayout? = null
    var ad: NativeAd? = null
    var skeleton: View? = null
    // This is assigned in initView. Reading it earlier, for example by calling removeAllAdapter
    // first, throws UninitializedPropertyAccessException.
    lateinit var concatAdapter: ConcatAdapter
    lateinit var tracker: ChampionSearchTracker


    private val editTextAdapter =
        ModularListAdapter(
            R.layout.champion_search_in_ranking_search_item,
            DiffItemCallback(),
            ChampionSearchCallback(this, 1)
        )

    private val adAdapter =
        ModularListAdapter(
            R.layout.ad_item,
            DiffItemCallback(),
            ChampionSearchCallback(this, 0)
        )

    val noResultAdapter =
        ModularListAdapter(R.layout.champion_search_no_result_layout, DiffItemCallback())

    val initialSoundSelectAdapter =
        ModularListAdapter(R.layout.keyword_list_item, KeywordDiffCallback(1), KeywordSelectCallback(this))

    val initialSoundAdapter = SoundSelectAdapter(ChampionSearchCallback(this, 2))

    val dividerAdapter = ModularListAdapter(R.layout.divider, DiffItemCallback())

    val spaceAdapter = ModularListAdapter(R.layout.space, DiffItemCallback())

    val keywordAdapter =
        ModularListAdapter(R.layout.champion_with_name, onBind = ChampionSearchCallback(this, 4))

    // This span lookup holds a reference to the fragment and is installed on the grid in initView.
    private val mySpanSizeLookup = ChampionSpanSizeLookup(this)

    // Focus is cleared from the recycler view before the keyboard is hidden.
    fun cancel() {
        binding.recyclerView.clearFocus()

        KeyboardUtils.hideKeyboard(this)
    }

    // ConcatAdapter.removeAdapter returns false and changes nothing for an adapter that is not
    // attached. This method can therefore run whichever of these adapters are present.
    // editTextAdapter and adAdapter are never removed here.
    fun removeAllAdapter() {
        concatAdapter.removeAdapter(noResultAdapter)
        concatAdapter.removeAdapter(dividerAdapter)
        concatAdapter.removeAdapter(keywordAdapter)
        concatAdapter.removeAdapter(initialSoundSelectAdapter)
        concatAdapter.removeAdapter(initialSoundAdapter)
        concatAdapter.removeAdapter(spaceAdapter)
    }

    fun showAd() {
        // The local copies let the null checks smart-cast the mutable properties. skeleton is
        // passed on as it is and may be null.
        val ad = ad
        val adContainer = adContainer
        if (ad != null && adContainer != null) {
            NativeAdBinder.bind(adContainer, R.layout.ad_small_layout, ad, skeleton)
        }
    }

    override fun initView() {
        // If no fragment has the tag "ranking", findFragmentByTag returns null and the cast
        // throws. A null scrollManager just leaves the list unattached.
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("ranking")
        val scrollManager = (fragment as RankingFragment).scrollManager
        scrollManager?.apply {
            this.attach(binding.recyclerView)
        }
        // Rows come in adapter order, so the search field is first and the ad follows. With
        // isolateViewTypes off, child adapters share view type ids.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            editTextAdapter,
            adAdapter
        )
        // The search row's single item is the view model's current searchText.
        editTextAdapter.submitList(listOf(viewModel.searchText))

        // When showAds is false, adAdapter stays empty and adds no row.
        val flag: Boolean =
            AdSettings.showAds.value
        if (flag) {
            adAdapter.submitList(listOf(1))
        }

        // Each of these adapters holds one placeholder item, so it shows exactly one row once
        // attached.
        noResultAdapter.submitList(listOf(1))
        dividerAdapter.submitList(listOf(1))
        spaceAdapter.submitList(listOf(1))


        // A null itemAnimator turns off change and move animations when lists are swapped.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                concatAdapter,
                DisplayUtils.dpToPx(5, requireContext()).toInt()
            )
        )
        // The grid has five spans per row. An item given span 5 fills a whole row, and one given
        // span 1 takes a fifth of it.
        binding.recyclerView.layoutManager =  GridLayoutManager(requireContext(), 5).apply {
            spanSizeLookup = mySpanSizeLookup
        }
        binding.recyclerView.adapter = concatAdapter

        // The job runs only while the view lifecycle is created.
        FlowUtils.collectWhileCreated(viewLifecycleOwner, ChampionSearchCollectJob(this, null))
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so coming back to the tab logs the event again.
        viewModel.tracker.logEvent(AnalyticsEvent("ranking", "main", tab = "champion"), null)
    }
}
