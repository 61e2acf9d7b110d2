/*
 * Shows a level ranking list in a single recycler view that is attached to the parent ranking
 * screen's scroll manager. A collection job keeps it filled while the view exists. The search
 * fields and ad slot are nullable and are filled in from outside initView. cancel and showAd act
 * only on whichever of these are set.
 */
package gg.op.lol.ranking.ui.level

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import gg.op.lol.common.util.FlowUtils
import com.google.android.gms.ads.nativead.NativeAd

import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.ranking.ui.RankingFragment
import databinding.DataBindingRecyclerViewBinding as RecyclerViewBinding
import r8.ViewModelInitializer
import vu.RankingItemCallback
import yu.LevelRankingCollectJob
import yu.LevelRankingViewModel
import zu.LevelRankingListAdapter
import zr.KeyboardUtils
import `is`.NativeAdBinder
import analytics.AnalyticsEvent

@AndroidEntryPoint
class LevelRankingFragment :
    Hilt_LevelRankingFragment<RecyclerViewBinding,
            LevelRankingViewModel>(R.layout.data_binding_recycler_view) {

    private val viewModelDelegate = lazy(ViewModelInitializer(this, 27))

    override val viewModel: LevelRankingViewModel
        get() = viewModelDelegate.value as LevelRankingViewModel

    /**
     * editText and tagText start null. cancel clears focus only from editText.
     */
    var editText: EditText? = null
    var tagText: EditText? = null
    var adContainer: FrameLayout? = null
    var ad: NativeAd? = null
    var skeleton: View? = null

    /**
     * This adapter is built with the fragment and attached to the list in initView.
     */
    val adapter = LevelRankingListAdapter(RankingItemCallback(this, 1))

    fun cancel() {
        editText?.clearFocus()
        KeyboardUtils.hideKeyboard(this)
    }

    fun showAd() {
        val ad = ad
        val adContainer = adContainer
        // The ad is bound only when both the ad and its container are non-null. skeleton may stay
        // null.
        if (ad != null && adContainer != null) {
            NativeAdBinder.bind(adContainer, R.layout.ad_small_layout, ad, skeleton)
        }
    }

    override fun initView() {
        // The cast throws if no fragment is tagged "ranking". A null scrollManager skips the
        // attach.
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("ranking")
        val scrollManager = (fragment as RankingFragment).scrollManager
        scrollManager?.apply {
            this.attach(binding.recyclerView)
        }
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter

        // The collection job is bound to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        FlowUtils.collectWhileCreated(viewLifecycleOwner, LevelRankingCollectJob(this, null))
    }

    override fun onResume() {
        super.onResume()

        // This logs on every resume, tagged with the "level" tab.
        viewModel.tracker.logEvent(AnalyticsEvent("ranking", "main", tab = "level"), null)
    }
}
