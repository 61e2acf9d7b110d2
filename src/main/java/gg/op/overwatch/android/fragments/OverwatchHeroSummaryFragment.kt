/*
 * Shows a summary of one player's top hero. Once the view exists, a TopHero is parsed from the
 * "data" argument, initViews fills the labels, and setChart draws a two-series radar chart from
 * its point stats. The parsed hero is kept in a field so a click on the compare layout can pass it
 * to CompareActivity. Labels and chart are filled only when parsing gives a non-null result.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet

import com.github.mikephil.charting.formatter.IAxisValueFormatter

import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.CompareActivity
import gg.op.overwatch.android.http.DataParser
import gg.op.overwatch.android.models.stats.PointStat
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.utils.OverwatchUtils

import kotlinx.android.synthetic.main.fragment_ow_hero_summary.*

import java.util.ArrayList

class OverwatchHeroSummaryFragment : BaseFragment() {
    /**
     * Null until onViewCreated parses the arguments, and stays null whenever DataParser returns
     * null. It is also read by onClick.
     */
    private var topHero : TopHero? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ow_hero_summary , container , false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews, which reads topHero. A missing arguments bundle passes null
        // to the parser.
        topHero = DataParser.getTopHero(arguments?.getString("data"))
        initViews()
    }

    private fun initViews(){
        // The listener is attached even when topHero is null, so onClick can pass a null hero on.
        layoutPlayerCompare.setOnClickListener(this)
        if(topHero != null){
            PicassoUtils.display(
                ctx,
                topHero?.hero?.imageUrl,
                imgHero,
                true
            )
            txtGrade.text = topHero?.competitiveRankAlphabet?.toUpperCase()
            // A null rank letter is passed to the drawable lookup as an empty string.
            txtGrade.setBackgroundResource(OverwatchUtils.getHeroGradeOvalDrawable(topHero?.competitiveRankAlphabet ?: ""))
            txtGameType.setText(R.string.overwatch_type_competitive)
            // The rating is rounded to a whole number with grouping, e.g. 2543.6 gives "2,544".
            // Null prints as 0 but is cleared just below.
            txtRating.text = String.format("%,.0f" , topHero?.competitiveRankStats ?: 0.0)
            txtPlayTime.text = String.format("%s %s" , topHero?.timePlayed , getString(R.string.overwatch_play))
            txtAvgFire.text = String.format("%s : %s" , getString(R.string.overwatch_avg_fire) , DateUtils.getDateTime(topHero?.avgTimeSpentFire))
            txtWinRate.text = String.format("%d%%" , topHero?.winPercentRate)
            txtWinLose.text = String.format(getString(R.string.overwatch_win_lose) , topHero?.wins , topHero?.loses)
            txtKD.text = String.format("%.2f:1" , topHero?.kda)
            txtKillDeath.text = String.format(getString(R.string.overwatch_kill_death) , topHero?.avgKills , topHero?.avgDeaths)
            txtGuideMessage.setText(topHero?.guideMessage)
            // A zero or null rating is treated as no data yet. The collecting-data label is shown
            // and the rating text set above is blanked.
            if(topHero?.competitiveRankStats ?: 0.0 == 0.0){
                txtCollectingData.visibility = View.VISIBLE
                txtRating.text = ""
            }
            // The hero is non-null here, but its stat list may still be null, which leaves the
            // chart with no entries.
            setChart(topHero?.totalPointStats)
        }
    }

    /**
     * Builds one radar axis per PointStat. percentage1 goes into the highlighted series and
     * percentage2 into the grey one, with nulls drawn as 0. Touch and rotation are disabled, so
     * the chart is display-only.
     */
    private fun setChart(list : List<PointStat>?){
        radarChart.setWebLineWidth(1f)
        radarChart.setWebLineWidthInner(1f)
        radarChart.setWebColor(ContextCompat.getColor(ctx , R.color.Gray200))
        radarChart.setWebColorInner(ContextCompat.getColor(ctx , R.color.Gray200))
        radarChart.setRotationEnabled(false)

        val legend = radarChart.legend
        legend.setEnabled(false)
        radarChart.setDescription(null)
        radarChart.setTouchEnabled(false)

        val data : RadarData

        val labelList = ArrayList<String>()
        // These two entry lists stay index-aligned with labelList, since every stat adds exactly
        // one item to each.
        val list1 = ArrayList<RadarEntry>()
        val list2 = ArrayList<RadarEntry>()
        list?.forEach {
            labelList.add(it.key ?: "")
            list1.add(RadarEntry(it.percentage1?.toFloat() ?: 0f))
            list2.add(RadarEntry(it.percentage2?.toFloat() ?: 0f))
        }

        val set1 = RadarDataSet(list1 , "")
        val set2 = RadarDataSet(list2 , "")

        set1.setColor(ContextCompat.getColor(ctx , R.color.Main500))
        set1.setLineWidth(2f)
        set1.setDrawFilled(true)
        set1.setDrawValues(false)

        set2.setColor(ContextCompat.getColor(ctx , R.color.Gray300))
        set2.setLineWidth(2f)
        set2.setDrawFilled(true)
        set2.setDrawValues(false)

        val sets = ArrayList<IRadarDataSet>()
        // The grey set is added first so the highlighted set is drawn on top of it.
        sets.add(set2)
        sets.add(set1)
        data = RadarData(sets)
        data.setDrawValues(false)
        data.setValueTextSize(8f)

        radarChart.setData(data)

        val xAxis = radarChart.xAxis
        val yAxis = radarChart.yAxis

        xAxis.setTextSize(10f)
        xAxis.setYOffset(0f)
        xAxis.setXOffset(0f)
        yAxis.setLabelCount(6, true)
        yAxis.setTextSize(0f)
        yAxis.setSpaceTop(0f)
        // A fixed maximum of 100 puts both series on the same percentage scale.
        yAxis.setAxisMaximum(100f)
        yAxis.setDrawLabels(false)

        // Guarded because the lookup below takes a modulo by the list size. For example, with 5
        // labels an axis value of 6 maps to index 1.
        if(labelList.isNotEmpty()){
            // Axis values are mapped back to their point stat keys
            xAxis.setValueFormatter(IAxisValueFormatter { value, _ -> labelList[(value % labelList.size).toInt()] })
        }
        xAxis.setTextColor(ContextCompat.getColor(ctx , R.color.Gray500))
        yAxis.setTextColor(ContextCompat.getColor(ctx , R.color.Gray500))

        radarChart.invalidate()

    }

    override fun onClick(v: View?) {
        // Only the compare layout is handled, and it forwards topHero even when it is null.
        when(v?.id){
            R.id.layoutPlayerCompare ->{
                CompareActivity.openActivity(ctx , topHero)
            }
        }
    }
}
