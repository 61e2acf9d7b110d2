package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import c.c.a.a.d.r
import c.c.a.a.d.s
import c.c.a.a.d.t
import c.c.a.a.g.b.i_2

import c.c.a.a.e.d_2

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
    private var topHero : TopHero? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ow_hero_summary , container , false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hero is re-read from the "data" argument each time the view is created, and
        // initViews skips all hero fields while it is null.
        topHero = DataParser.getTopHero(arguments?.getString("data"))
        initViews()
    }

    private fun initViews(){
        // The listener is set before the null check, so the compare row stays clickable even when
        // no hero was parsed.
        layoutPlayerCompare.setOnClickListener(this)
        if(topHero != null){
            PicassoUtils.display(
                ctx,
                topHero?.hero?.imageUrl,
                imgHero,
                true
            )
            txtGrade.text = topHero?.competitiveRankAlphabet?.toUpperCase()
            txtGrade.setBackgroundResource(OverwatchUtils.getHeroGradeOvalDrawable(topHero?.competitiveRankAlphabet ?: ""))
            txtGameType.setText(R.string.overwatch_type_competitive)
            // The rating is rounded to a whole number with grouping, e.g. 2345.6 becomes "2,346".
            txtRating.text = String.format("%,.0f" , topHero?.competitiveRankStats ?: 0.0)
            txtPlayTime.text = String.format("%s %s" , topHero?.timePlayed , getString(R.string.overwatch_play))
            txtAvgFire.text = String.format("%s : %s" , getString(R.string.overwatch_avg_fire) , DateUtils.getDateTime(topHero?.avgTimeSpentFire))
            txtWinRate.text = String.format("%d%%" , topHero?.winPercentRate)
            txtWinLose.text = String.format(getString(R.string.overwatch_win_lose) , topHero?.wins , topHero?.loses)
            txtKD.text = String.format("%.2f:1" , topHero?.kda)
            txtKillDeath.text = String.format(getString(R.string.overwatch_kill_death) , topHero?.avgKills , topHero?.avgDeaths)
            txtGuideMessage.setText(topHero?.guideMessage)
            // A missing or zero rating means no rank yet. The collecting-data note is shown and
            // the rating formatted above is blanked.
            if(topHero?.competitiveRankStats ?: 0.0 == 0.0){
                txtCollectingData.visibility = View.VISIBLE
                txtRating.text = ""
            }
            setChart(topHero?.totalPointStats)
        }
    }

    private fun setChart(list : List<PointStat>?){
        radarChart.setWebLineWidth(1f)
        radarChart.setWebLineWidthInner(1f)
        radarChart.setWebColor(ContextCompat.getColor(ctx , R.color.Gray200))
        radarChart.setWebColorInner(ContextCompat.getColor(ctx , R.color.Gray200))
        radarChart.setRotationEnabled(false)

        val legend = radarChart.legend
        legend.a(false)
        radarChart.setDescription(null)
        radarChart.setTouchEnabled(false)

        val data : r

        val labelList = ArrayList<String>()
        val list1 = ArrayList<t>()
        val list2 = ArrayList<t>()
        // A null list leaves all three lists empty. A null key becomes an empty label and a null
        // percentage plots as 0, which keeps labels and both series the same length.
        list?.forEach {
            labelList.add(it.key ?: "")
            list1.add(t(it.percentage1?.toFloat() ?: 0f))
            list2.add(t(it.percentage2?.toFloat() ?: 0f))
        }

        val set1 = s(list1 , "")
        val set2 = s(list2 , "")

        set1.e(ContextCompat.getColor(ctx , R.color.Main500))
        set1.c(2f)
        set1.e(true)
        set1.b(false)

        set2.e(ContextCompat.getColor(ctx , R.color.Gray300))
        set2.c(2f)
        set2.e(true)
        set2.b(false)

        val sets = ArrayList<i_2>()
        sets.add(set2)
        sets.add(set1)
        data = r(sets)
        data.a(false)
        data.a(8f)

        radarChart.setData(data)

        val xAxis = radarChart.xAxis
        val yAxis = radarChart.yAxis

        xAxis.a(10f)
        xAxis.c(0f)
        xAxis.b(0f)
        yAxis.a(6, true)
        yAxis.a(0f)
        yAxis.e(0f)
        yAxis.d(100f)
        yAxis.d(false)

        // The formatter is installed only when labels exist, because value % labelList.size would
        // index an empty list. With 5 labels, value 7f maps to labelList[2].
        if(labelList.isNotEmpty()){
            // Axis values are mapped back to their point stat keys
            xAxis.a(d_2 { value, _ -> labelList[(value % labelList.size).toInt()] })
        }
        xAxis.a(ContextCompat.getColor(ctx , R.color.Gray500))
        yAxis.a(ContextCompat.getColor(ctx , R.color.Gray500))

        radarChart.invalidate()

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.layoutPlayerCompare ->{
                // topHero is passed as is, so it may be null when nothing was parsed.
                CompareActivity.openActivity(ctx , topHero)
            }
        }
    }
}
