/*
 * Shows a comparison for one hero between the current player and a second player picked on another
 * screen. openActivity puts the hero into the shared ExtendedDataHolder before starting. initViews
 * reads it back and clears the holder, and onSaveInstanceState keeps it for a recreated screen.
 * The compare and change buttons open CompareSelectActivity with request code 100. Its returned
 * encodedId, the current player's id and the hero id go to the presenter. setupCompareData, the
 * CompareViewContract callback, then fills the second player's header, the radar chart and both
 * lists.
 */
package gg.op.overwatch.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.presenters.CompareViewContract
import gg.op.overwatch.android.activities.presenters.CompareViewPresenter
import gg.op.overwatch.android.adapters.recyclerview.CompareHeroSKillStatsWrapperRecyclerAdapter
import gg.op.overwatch.android.adapters.recyclerview.CompareTotalPointStatsRecyclerAdapter
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.models.profile.CompareProfile
import gg.op.overwatch.android.models.profile.ProfileBase
import gg.op.overwatch.android.models.stats.CompareStats
import gg.op.overwatch.android.models.stats.PointStat
import gg.op.overwatch.android.utils.OverwatchEventTracker
import gg.op.overwatch.android.utils.PlayerHistoryManager

import kotlinx.android.synthetic.main.activity_compare_ow.*

class CompareActivity : BaseActivity(), CompareViewContract.View {

    //region Variable
    private var topHero: TopHero? = null
    //endregion

    //region Properties
    private val profile: ProfileBase? by lazy {
        // Read on first access and then kept for the life of this activity, so a later change of
        // the current player is not seen here.
        PlayerHistoryManager.getCurrentPlayer(ctx)
    }
    private val presenter: CompareViewPresenter by lazy {
        // Created on first use, which is the first successful selection result in
        // onActivityResult.
        CompareViewPresenter(ctx, this)
    }
    //endregion

    companion object {
        /**
         * The hero must be in the holder before the activity starts, because initViews reads it
         * and then clears every extra in the holder.
         */
        fun openActivity(context: Context, hero: TopHero?) {
            ExtendedDataHolder.getInstance().putExtra("topHero", hero)
            ActivityUtils.startActivity(context, Intent(context, CompareActivity::class.java))
            OverwatchEventTracker.logEventPlayerHeroStatsCompareVisit(context)
        }
    }

    private fun initPlayerInfo() {
        profile?.let {
            PicassoUtils.display(ctx, it.portraitUrl, imgHero1, true)
            PicassoUtils.display(ctx, it.rankIcon, imgTier1)
            txtNickname1.text = it.name
            // "%,d" adds grouping separators, so 3512 becomes "3,512" with the default locale's
            // separator; a missing rank shows "-".
            txtSkillRating1.text = if (it.competitiveRank == null) "-" else String.format("%,d", it.competitiveRank)
        }
    }

    private fun initViews() {
        layoutBack.setOnClickListener(this)
        layoutCompare.setOnClickListener(this)
        layoutPlayerChange.setOnClickListener(this)

        // The nullable cast gives null when the holder has no hero. The hero id and image sent to
        // the selector and the presenter then become null or empty.
        topHero = ExtendedDataHolder.getInstance().getExtra("topHero") as TopHero?
        ExtendedDataHolder.getInstance().clear()

        initPlayerInfo()
    }

    private fun setChart(pointStats: List<PointStat>?) {
        chart.run {
            webLineWidth = 1f
            webLineWidthInner = 1f
            webColor = ContextCompat.getColor(ctx, R.color.Gray200)
            webColorInner = ContextCompat.getColor(ctx, R.color.Gray200)
            isRotationEnabled = false

            legend.isEnabled = false
            description = null
            setTouchEnabled(false)

            // Each PointStat adds one label and one entry per player at the same index, so axis
            // positions line up across all three lists; a missing key becomes "" and a missing
            // percentage becomes 0.
            val xAxisLabels = mutableListOf<String>()
            val player1Stats = mutableListOf<RadarEntry>()
            val player2Stats = mutableListOf<RadarEntry>()
            pointStats?.forEach {
                xAxisLabels.add(it.key ?: "")
                player1Stats.add(RadarEntry(it.percentage1?.toFloat() ?: 0f))
                player2Stats.add(RadarEntry(it.percentage2?.toFloat() ?: 0f))
            }

            val player1DataSet = RadarDataSet(player1Stats, "").apply {
                color = ContextCompat.getColor(ctx, R.color.Main500)
                lineWidth = 2f
                setDrawFilled(true)
                setDrawValues(false)
            }
            val player2ataSet = RadarDataSet(player2Stats, "").apply {
                color = ContextCompat.getColor(ctx, R.color.Green500)
                lineWidth = 2f
                setDrawFilled(true)
                setDrawValues(false)
            }

            val radarDataSets = mutableListOf<IRadarDataSet>()
            // Player 1's set is added last, so it is drawn after player 2's and sits on top where
            // the filled shapes overlap.
            radarDataSets.add(player2ataSet)
            radarDataSets.add(player1DataSet)

            val radarData = RadarData(radarDataSets).apply {
                setDrawValues(false)
                setValueTextSize(8f)
            }
            data = radarData

            val xAxis = chart.xAxis
            val yAxis = chart.yAxis
            xAxis.textSize = 10f
            xAxis.yOffset = 0f
            xAxis.xOffset = 0f
            // Forces exactly six web levels up to the fixed maximum of 100, which suits percentage
            // values; the labels themselves are hidden.
            yAxis.setLabelCount(6, true)
            yAxis.textSize = 0f
            yAxis.spaceTop = 0f
            yAxis.axisMaximum = 100f
            yAxis.setDrawLabels(false)
            // The formatter is only installed when labels exist, which keeps the modulo away from
            // a zero size. With 5 labels, axis value 7 gives 7 % 5 = 2, the third label.
            if (xAxisLabels.isNotEmpty()) {
                // Axis positions wrap around the label list
                xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                    val index: Int = (value % xAxisLabels.size).toInt()
                    xAxisLabels[index]
                }
            }
            xAxis.textColor = ContextCompat.getColor(ctx, R.color.Gray500)
            yAxis.textColor = ContextCompat.getColor(ctx, R.color.Gray500)
            invalidate()
        }
    }

    // The chart and the totals list both show totalPointStats; a null list becomes an empty
    // ArrayList for the adapter, while heroStats is passed as it is.
    private fun setRecyclerView(pointStat: List<PointStat>?, heroStats: Map<String, CompareStats>?) {
        recyclerView.run {
            layoutManager = LinearLayoutManager(ctx)
            adapter = CompareTotalPointStatsRecyclerAdapter(ctx, pointStat ?: ArrayList())
        }
        detailsRecyclerView.run {
            layoutManager = LinearLayoutManager(ctx)
            adapter = CompareHeroSKillStatsWrapperRecyclerAdapter(ctx, heroStats)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code CompareSelectActivity.openActivity uses. Missing ids are sent as
        // empty strings rather than skipping the call.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            presenter.callCompare(
                profile?.encodedId ?: "",
                data?.getStringExtra("encodedId") ?: "",
                topHero?.hero?.id?.toString() ?: ""
            )
            OverwatchEventTracker.logEventPlayerHeroStatsCompareClickHero(ctx)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutBack -> ActivityUtils.finishActivity(ctx)
            // Both buttons open the same selector for the current hero, so picking again replaces
            // the shown comparison.
            R.id.layoutCompare, R.id.layoutPlayerChange -> {
                CompareSelectActivity.openActivity(ctx, topHero?.hero?.id?.toString(), topHero?.hero?.imageUrl)
                OverwatchEventTracker.logEventPlayerHeroStatsCompareClickPlus(ctx)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compare_ow)
        // initViews takes the hero from the holder first; the restore below then replaces it when
        // state was saved.
        initViews()
        // A recreated screen finds the holder empty, so the hero comes back from the saved state.
        savedInstanceState?.let { topHero = it.getSerializable("topHero") as TopHero? }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("topHero", topHero)
    }

    override fun setupCompareData(compareProfile: CompareProfile?) {
        // A null profile leaves the screen unchanged, with the compare button still showing.
        if (compareProfile != null) {
            // Swaps the compare prompt for the result area and the change-player button.
            layoutCompare.visibility = View.GONE
            layoutResult.visibility = View.VISIBLE
            layoutPlayerChange.visibility = View.VISIBLE

            val player2 = compareProfile.player2

            PicassoUtils.display(ctx, player2?.portraitUrl, imgHero2, true)
            PicassoUtils.display(ctx, player2?.rankIcon, imgTier2)
            txtNickname2.text = player2?.name
            txtSkillRating2.text = if (player2?.competitiveRank == null) "-" else String.format("%,d", player2.competitiveRank)

            txtPlayerName1.text = compareProfile.player1?.name
            txtPlayerName2.text = player2?.name

            txtPlayer1.text = compareProfile.player1?.name
            txtPlayer2.text = player2?.name

            setChart(compareProfile.totalPointStats)
            setRecyclerView(compareProfile.totalPointStats, compareProfile.heroStats)
        }
    }
}
