/*
 * Shows how one weapon, named by the "weaponKey" argument, fares against other weapons, using
 * weapon metadata and match statistics read as JSON from preferences. When the view is created,
 * initViews finds this weapon's statistics entry, tags each opposing weapon with its class name
 * from the metadata, and then draws the distance chart, the opponent list, or the empty-state
 * views. Tapping the filter row scrolls the page, then opens a popup of class names, and a choice
 * there rebuilds the shared vsWeapons list. The adapter is built over vsWeapons, and both
 * setupRecyclerView and setListDataByClass write into that same list.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.charts.BarChart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseFragment
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponGroupPopupRecyclerAdapter
import gg.op.pubg.android.adapters.recyclerview.WeaponVsRecyclerAdapter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.match.MatchStatisticWeapon
import gg.op.pubg.android.models.weapon.Metas
import gg.op.pubg.android.models.weapon.WeaponVsItem
import gg.op.pubg.android.utils.PubgUtils

class PubgWeaponVsFragment : BaseFragment() {

    /**
     * Falls back to an empty string when the argument is absent, and initViews matches statistics
     * entries against this key.
     */
    private val weaponKey: String by lazy {
        arguments?.getString("weaponKey") ?: ""
    }

    /**
     * Parsed on first access from a JSON string cached in preferences, and it stays null if
     * parsing yields nothing; first access happens in initViews, after the view exists.
     */
    private val metas: Metas? by lazy {
        val prefsJson = PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_metas")
        DataParser.getMetas(prefsJson)
    }

    private val statisticWeapons: List<MatchStatisticWeapon>? by lazy {
        val prefsJson = PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_statistics")
        DataParser.getMatchStatisticsWeapon(prefsJson)
    }

    /**
     * Set once in initViews; the popup's class list and the class filter both read its vs_weapons.
     */
    private var statisticWeapon: MatchStatisticWeapon? = null

    /**
     * Given to the adapter when it is created; setupRecyclerView appends to it, and
     * setListDataByClass clears and refills it before notifying the adapter.
     */
    private val vsWeapons = ArrayList<WeaponVsItem>()

    private val adapter: WeaponVsRecyclerAdapter by lazy {
        WeaponVsRecyclerAdapter(ctx, vsWeapons, weaponKey)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutFilter -> {
                val scrollView = view!!.findViewById<NestedScrollView>(R.id.scrollView)
                // Scrolls to offset 350 only when the page sits above it; a page already scrolled
                // further is left where it is.
                if (scrollView.scrollY < 350) {
                    view!!.findViewById<NestedScrollView>(R.id.scrollView)
                        .smoothScrollTo(0, 350)
                }

                // The popup is posted 50 ms later on this thread's looper instead of shown at
                // once, so the smooth scroll has begun before the popup anchors to the filter row.
                Handler().postDelayed({
                    showListPopup()
                }, 50)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pubg_weapon_vs, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(weaponKey)
    }

    private fun initViews(key: String) {
        // The fragment is the listener, and onClick dispatches on the view id.
        view!!.findViewById<LinearLayout>(R.id.layoutFilter).setOnClickListener(this)

        // Null when the statistics could not be parsed or no entry has this weapon id.
        statisticWeapon = statisticWeapons?.firstOrNull { it.weapon_id == key }
        // Must run before the popup or the filter is used, because both group and match on
        // vs_weapon_class_name; an opponent missing from the metadata gets an empty class name.
        statisticWeapon?.vs_weapons?.forEach {
            it.vs_weapon_class_name = metas?.weapons?.firstOrNull { item -> item.key == it.vs_weapon_id }?.class_name ?: ""
        }

        // Three outcomes: with no entry, both chart and list show their empty states; with no
        // opponents, the chart is drawn and only the list shows its empty state; otherwise both
        // are filled.
        if (statisticWeapon == null) {
            setNoneLayout(true)
        } else if (statisticWeapon?.vs_weapons.isNullOrEmpty()) {
            initChart(statisticWeapon)
            setNoneLayout(false)
        } else {
            initChart(statisticWeapon)
            setupRecyclerView(key, statisticWeapon)
        }
    }

    /**
     * Returns early when the chosen label already matches txtFilter, so picking the current filter
     * again does nothing.
     */
    private fun setListDataByClass(className: String) {
        val currType = view!!.findViewById<TextView>(R.id.txtFilter)
        if (currType.text.toString() == className) return

        view!!.findViewById<TextView>(R.id.txtFilter).text = className

        // The total label shows every opponent. Kotlin orders null below any value, so entries
        // whose kill_ratio is null sort last here.
        val selectedWeapons =
            if (className == getString(R.string.pubg_filter_total)) {
                statisticWeapon?.vs_weapons?.sortedByDescending { it.stats?.kill_ratio }?.toMutableList() ?: ArrayList()
            } else {
                statisticWeapon?.vs_weapons
                    ?.filter { it.vs_weapon_class_name == className }
                    ?.sortedByDescending { it.stats?.kill_ratio }
                    ?.toMutableList() ?: ArrayList()
            }

        // The weapon itself is never listed as its own opponent.
        selectedWeapons.removeAll { it.vs_weapon_id == weaponKey }

        // An opponent with no matching metadata still gets an item, with a null weapon.
        vsWeapons.clear()
        selectedWeapons.forEach {
            val weapon = metas?.weapons?.firstOrNull { currWeapon -> currWeapon.key == it.vs_weapon_id }

            vsWeapons.add(
                WeaponVsItem(
                    weapon,
                    it
                )
            )
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Each distance group becomes one bar, sized as its share of all avg_kills in percent. For
     * avg_kills 2, 1 and 1 the total is 4, so the bars are 50, 25 and 25, labelled "50.0%",
     * "25.0%" and "25.0%".
     */
    private fun initChart(statisticWeapon: MatchStatisticWeapon?) {
        val groupDistance = statisticWeapon?.group_distances ?: ArrayList()

        val titleList = groupDistance.map {
            PubgUtils.getStringVsDistance(it.range_start, it.range_end, false)
        }

        var totalCount = 0.0
        groupDistance.forEach {
            totalCount += (it.stats?.avg_kills ?: 0f).toDouble()
        }

        // The first group always seeds the maximum, and the strict comparison keeps the earlier
        // index on ties; with no groups maxIndex stays -1 and no bar is highlighted.
        var maxValue = 0f
        var maxIndex = -1
        groupDistance.forEachIndexed { index, it ->
            val tempMax = it.stats?.avg_kills ?: 0f

            if (index == 0 || maxValue < tempMax) {
                maxIndex = index
                maxValue = tempMax
            }
        }

        // setup data
        val values = ArrayList<BarEntry>()
        val colorGrey300 = ContextCompat.getColor(ctx, R.color.Gray200)
        val colorMain500 = ContextCompat.getColor(ctx, R.color.Main500)

        // takeIf guards the division, so when every avg_kills is null or zero each bar gets 0.
        groupDistance.forEachIndexed { index, it ->
            val value = (it.stats?.avg_kills?.toDouble()
                ?.takeIf { totalCount != 0.0 }
                ?.div(totalCount)
                ?.times(100.0)
                ?.toFloat()) ?: 0f

            // The text is stored as the entry's data, and the value formatter below prints it.
            // String.format uses the default locale, so the decimal separator can vary.
            val pvalue = String.format("%.1f%%", value)
            values.add(BarEntry(index.toFloat(), value, pvalue))
        }

        val chartDataSet = BarDataSet(values, "")

        // the bar with the highest average kills is highlighted
        val startColors = ArrayList<Int>()
        for (i in values.indices) {
            startColors.add(if (i == maxIndex) colorMain500 else colorGrey300)
        }

        chartDataSet.setColors(startColors)
        chartDataSet.setValueTextColor(ContextCompat.getColor(ctx, R.color.Gray800))
        chartDataSet.setValueTextSize(12f)

        // Returns the precomputed percentage text instead of formatting the raw bar value.
        val formatter: IValueFormatter = object : IValueFormatter {
            override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                return entry.data.toString()
            }
        }
        chartDataSet.setValueFormatter(formatter)

        val lineData = BarData(chartDataSet)

        view!!.findViewById<BarChart>(R.id.chart).data = lineData
        // The axis is fixed at 0 to 100 because the bars are percentages. With four forced labels
        // the marks fall at 0, 33.3, 66.7 and 100, shown as "0%", "33%", "67%" and "100%".
        view!!.findViewById<BarChart>(R.id.chart).axisLeft.setAxisMinimum(0f)
        view!!.findViewById<BarChart>(R.id.chart).axisLeft.setAxisMaximum(100f)
        view!!.findViewById<BarChart>(R.id.chart).axisLeft.setDrawGridLines(false)
        view!!.findViewById<BarChart>(R.id.chart).axisLeft.setDrawAxisLine(false)
        view!!.findViewById<BarChart>(R.id.chart).axisLeft.setLabelCount(4, true)

        view!!.findViewById<BarChart>(R.id.chart).axisLeft.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val formattedValue = String.format("%.0f%%", value)
                return formattedValue
            }
        })

        view!!.findViewById<BarChart>(R.id.chart).axisLeft.setTextColor(
            ContextCompat.getColor(ctx, R.color.Gray400)
        )

        view!!.findViewById<BarChart>(R.id.chart).axisRight.setDrawGridLines(false)
        view!!.findViewById<BarChart>(R.id.chart).axisRight.setEnabled(false)

        view!!.findViewById<BarChart>(R.id.chart).xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        view!!.findViewById<BarChart>(R.id.chart).xAxis.setTextColor(ContextCompat.getColor(ctx, R.color.Gray400))
        view!!.findViewById<BarChart>(R.id.chart).xAxis.setDrawGridLines(false)
        // A granularity of 1 keeps x labels at whole numbers, so value.toInt() maps each bar to
        // its entry in titleList.
        view!!.findViewById<BarChart>(R.id.chart).xAxis.setGranularity(1f)

        view!!.findViewById<BarChart>(R.id.chart).xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                return titleList[index]
            }
        })

        view!!.findViewById<BarChart>(R.id.chart).legend.setEnabled(false)
        view!!.findViewById<BarChart>(R.id.chart).description.setEnabled(false)

        view!!.findViewById<BarChart>(R.id.chart).setDoubleTapToZoomEnabled(false)
        view!!.findViewById<BarChart>(R.id.chart).setAutoScaleMinMaxEnabled(true)
        view!!.findViewById<BarChart>(R.id.chart).setScaleEnabled(true)
        view!!.findViewById<BarChart>(R.id.chart).setFitBars(true)
        view!!.findViewById<BarChart>(R.id.chart).setPinchZoom(false)
        // Touch is turned off, so the chart ignores gestures even though scaling is enabled above.
        view!!.findViewById<BarChart>(R.id.chart).setTouchEnabled(false)
        view!!.findViewById<BarChart>(R.id.chart).invalidate()
    }

    /**
     * Fills the list once from initViews, sorting by kill_ratio with null counted as 0. It appends
     * without clearing, and later changes go through setListDataByClass.
     */
    private fun setupRecyclerView(key: String, statisticWeapon: MatchStatisticWeapon?) {
        val selectedWeapons = statisticWeapon?.vs_weapons?.sortedByDescending { it.stats?.kill_ratio ?: 0f }?.toMutableList() ?: ArrayList()
        selectedWeapons.removeAll { it.vs_weapon_id == key }

        selectedWeapons.forEach {
            val weapon = metas?.weapons?.firstOrNull { currWeapon -> currWeapon.key == it.vs_weapon_id }

            vsWeapons.add(
                WeaponVsItem(
                    weapon,
                    it
                )
            )
        }

        view!!.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(ctx)
        view!!.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).adapter = adapter
        // Nested scrolling is turned off so that the list moves with the enclosing
        // NestedScrollView.
        view!!.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).setNestedScrollingEnabled(false)
    }

    /**
     * The victory list is always swapped for its empty view, and the chart is swapped too only
     * when isChartLayout is true.
     */
    private fun setNoneLayout(isChartLayout: Boolean) {
        if (isChartLayout) {
            view!!.findViewById<BarChart>(R.id.chart).visibility = View.GONE
            view!!.findViewById<View>(R.id.layoutNoneChartData).visibility = View.VISIBLE
        }

        view!!.findViewById<LinearLayout>(R.id.layoutWeaponVictory).visibility = View.GONE
        view!!.findViewById<View>(R.id.layoutNoneVictoryData).visibility = View.VISIBLE
    }

    private fun showListPopup() {
        // Takes the distinct class names, sorts them alphabetically, and puts the total label
        // first. Choosing the total label in setListDataByClass shows every opponent.
        val list = statisticWeapon?.vs_weapons?.groupBy { it.vs_weapon_class_name ?: "" }?.keys?.sorted()?.toMutableList() ?: ArrayList()
        list.add(0, getString(R.string.pubg_filter_total))

        val listPopupWindow = ListPopupWindow(ctx)
        val adapter = WeaponGroupPopupRecyclerAdapter(ctx, list,
        object : IAdapterCallback {
            // The popup is dismissed before the list is rebuilt; a null class name is passed on as
            // an empty string.
            override fun callback(value: Int, className: String?) {
                listPopupWindow.dismiss()
                setListDataByClass(className ?: "")
            }
        })

        listPopupWindow.setAnchorView(view!!.findViewById<LinearLayout>(R.id.layoutFilter))
        listPopupWindow.setVerticalOffset(0)

        listPopupWindow.setModal(true)
        // With more than three rows, that is the total label plus at least three classes, the
        // height is capped at a third of the screen. Otherwise the popup keeps its default height.
        if (list.size > 3) {
            val metrics = resources.displayMetrics
            val height = metrics.heightPixels
            listPopupWindow.setHeight(height / 3)
        }

        listPopupWindow.setAdapter(adapter)
        listPopupWindow.show()
    }
}
