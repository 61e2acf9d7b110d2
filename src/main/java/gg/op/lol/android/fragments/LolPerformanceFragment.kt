/*
 * Renders a player's performance summary: the number of scores, their max, min and average, a
 * ten-column grid of individual scores and a list of factor stats. When there is no data it shows
 * a message layout instead. On view creation it parses the data argument and renders it itself.
 * The host may also call setupPerformanceData later with fresh data, and each call builds new
 * adapters for both lists.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.decorations.CustomGridSpacingItemDecoration
import gg.op.base.view.BaseFragment
import gg.op.common.utils.AdMobNativeUtils
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.OpScoreRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.PerformanceFactorRecyclerAdapter
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.performance.Performance

import kotlinx.android.synthetic.main.fragment_lol_performance.view.*

class LolPerformanceFragment : BaseFragment() {

    private fun initViews() {
        requireView().imgScore.isSelected = true
        context?.let { AdMobNativeUtils.loadAds(it, requireView().layoutAdViewContainer, R.layout.layout_summary_native_ads, R.string.google_admob_summary_native_ads, false) }
        // With viewState false, a missing or unparsable argument shows the no-rank message rather
        // than the no-normal-game one.
        setupPerformanceData(DataParser.getPerformanceObject(arguments?.getString("data")), viewState = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_performance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun setupPerformanceData(data: Performance?, viewState: Boolean) {
        // Skips the update when the fragment is not added, since getString needs an attached
        // fragment.
        if (!isAdded) return

        if (data != null) {
            // The number filled in is the count of scores, so 20 scores put 20 into the string; a
            // missing list gives 0.
            requireView().txtRecent20Games?.text = String.format(getString(R.string.lol_recent_20_games_performance), data.opScore?.opScores?.size ?: 0)
            // Formats to one decimal in the default locale, so 7.46 becomes 7.5; missing values
            // show 0.0.
            requireView().txtOpMax?.text = String.format("%.1f", data.opScore?.max ?: 0.0)
            requireView().txtOpMin?.text = String.format("%.1f", data.opScore?.min ?: 0.0)
            requireView().txtOpAvg?.text = String.format("%.1f", data.opScore?.avg ?: 0.0)
            val opScoreRecyclerAdapter = OpScoreRecyclerAdapter()
            opScoreRecyclerAdapter.addList(data.opScore?.opScores)
            // Ten columns, so 20 scores lay out as two rows.
            requireView().opScoreRecyclerView?.layoutManager = GridLayoutManager(ctx, 10)
            requireView().opScoreRecyclerView?.adapter = opScoreRecyclerAdapter
            // The spacing decoration is added only when none exists, so repeated calls don't stack
            // spacing.
            requireView().opScoreRecyclerView?.let { if (it.itemDecorationCount == 0) it.addItemDecoration(CustomGridSpacingItemDecoration(ctx, 2)) }
            val factorRecyclerAdapter = PerformanceFactorRecyclerAdapter()
            factorRecyclerAdapter.addList(data.stats)
            requireView().factorRecyclerView?.layoutManager = LinearLayoutManager(ctx)
            requireView().factorRecyclerView?.adapter = factorRecyclerAdapter
        }

        if (data == null) {
            // viewState picks the message: true means no normal game record, false means no rank.
            if (viewState) {
                requireView().txtMessage.text = getString(R.string.lol_no_normal_game_record)
            } else {
                requireView().txtMessage.text = getString(R.string.lol_does_not_have_rank)
            }
            requireView().layoutNoneResult.visibility = View.VISIBLE
            requireView().scrollView.visibility = View.GONE
        } else {
            requireView().layoutNoneResult.visibility = View.GONE
            requireView().scrollView.visibility = View.VISIBLE
        }
    }

}
