/*
 * Shows one weapon's attachment preferences: a line chart of its preference over successive date
 * ranges and a list of attachments grouped by slot. Both come from JSON cached in preferences:
 * weapon metadata under one key and per-weapon match statistics under another. Each is parsed
 * lazily on first access. When the view is created, initViews looks up the weapon named by the
 * "weaponKey" argument and passes that record to initChart and initRecyclerView. Both touch the
 * inflated layout through view!!, so they may run only after onCreateView has returned a view.
 */
package gg.op.pubg.android.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.data.LineData as ChartData
import com.github.mikephil.charting.data.LineDataSet as ChartDataSet
import com.github.mikephil.charting.data.Entry as ChartEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter as LabelAxisFormatter
import com.github.mikephil.charting.formatter.IValueFormatter as ValueFormatter

import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponPreferenceWrapperRecyclerAdapter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.model.weapons.MetaAttachment
import gg.op.pubg.android.models.match.MatchStatisticWeapon
import gg.op.pubg.android.models.match.MatchStatisticWeaponGroupDateRange
import gg.op.pubg.android.models.weapon.Metas
import gg.op.pubg.android.models.weapon.WeaponAttachmentPreferenceItem

import kotlinx.android.synthetic.main.fragment_pubg_weapon_pref.view.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class PubgWeaponPrefFragment : BaseFragment() {

    /**
     * Set in initViews; stays null when no statistics entry matches weaponKey.
     */
    private var statisticWeapon: MatchStatisticWeapon? = null
    /**
     * Falls back to an empty string when the argument is absent, so the lookup in initViews
     * matches only a weapon whose weapon_id is empty.
     */
    private val weaponKey: String by lazy { arguments?.getString("weaponKey") ?: "" }
    /**
     * Parsed once on first access; needs ctx, so it must not be touched before the fragment is
     * attached.
     */
    private val metas: Metas? by lazy {
        DataParser.getMetas(PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_metas"))
    }
    /**
     * Parsed once on first access, like metas, from the statistics JSON cached in preferences.
     */
    private val statisticWeapons: List<MatchStatisticWeapon>? by lazy {
        DataParser.getMatchStatisticsWeapon(
            PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_statistics")
        )
    }

    /**
     * Keeps each meta attachment that has a matching weapon attachment, ordered by preference
     * within its slot and with slots in ascending slot_id order; returns an empty list when either
     * side is null.
     */
    private fun getAttachmentGroupList(weapon: MatchStatisticWeapon?): List<WeaponAttachmentPreferenceItem> {
        val attachments: MutableList<MetaAttachment> = mutableListOf()
        metas?.attachments?.forEach { attachment ->
            weapon?.attachments?.forEach { item ->
                if (attachment.key == item.item_id) {
                    // Writes the weapon's preference onto the shared meta object itself, so the
                    // lazily cached metas carries the value of the last weapon matched.
                    attachment.preference = item.preference
                    attachments.add(attachment)
                }
            }
        }

        val items: MutableList<WeaponAttachmentPreferenceItem> = mutableListOf()
        // groupBy keeps input order inside each group, so sorting first leaves every slot's list
        // highest-preference first. Example: (slot 1, 0.2), (slot 2, 0.5), (slot 1, 0.7) becomes
        // slot 1 [0.7, 0.2], then slot 2 [0.5].
        attachments.sortedByDescending { it.preference }.groupBy { it.slot_id }.toSortedMap { a, b ->
            compareValues(a, b)
        }.forEach { map ->
            items.add(
                WeaponAttachmentPreferenceItem(
                    map.key,
                    map.value
                )
            )
        }

        return items
    }

    @SuppressLint("SimpleDateFormat")
    private fun getDate(date: Date?): String {
        val sf = SimpleDateFormat("MM/dd")
        return if (date == null) sf.format(Date()) else sf.format(date)
    }

    /**
     * Plots preference as a percentage per date range, with x as the list index and the matching
     * label drawn from the range end date.
     */
    private fun initChart(list: List<MatchStatisticWeaponGroupDateRange>?) {
        val labels = ArrayList<String>()
        val entries = ArrayList<ChartEntry>()

        val primaryColor = ContextCompat.getColor(ctx, R.color.Gray300)
        // index of the entry with the highest preference, drawn highlighted
        val targetIndex = list?.indexOf(list.maxByOrNull { it.stats?.preference ?: 0F }) ?: 0

        list?.forEachIndexed { index, item ->
            entries.add(
                ChartEntry(index.toFloat(), (item.stats?.preference ?: 0F) * 100,
                    ContextCompat.getDrawable(
                        ctx,
                        if (targetIndex == index) R.drawable.oval_8dp_main_500 else R.drawable.oval_8dp_gray_300
                    )
                )
            )
            labels.add(getDate(item.range_ended_at))
        }

        val dataSet = ChartDataSet(entries, "").apply {
            setColor(primaryColor)
            setLineWidth(1.5F)
            setValueTextColor(ContextCompat.getColor(ctx, R.color.Gray800))
            setValueTextSize(12F)
            setValueFormatter(ValueFormatter { _, entry, _, _ ->
                String.format("%.1f%%", entry.y)
            })
        }
        val data = ChartData(dataSet)

        view!!.chart.apply {
            setData(data)
            axisLeft.setEnabled(false)
            axisRight.setEnabled(false)
            xAxis.apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setTextColor(ContextCompat.getColor(ctx, R.color.Gray400))
                setTextSize(12F)
                setAxisMinimum(0F)
                setGranularity(1F)
                setDrawGridLines(false)
                // Forcing one label per entry, with granularity 1 and a minimum of 0, lines each
                // index label up under its own point.
                setLabelCount(entries.size, true)
                setValueFormatter(LabelAxisFormatter(labels))
            }
            legend.setEnabled(false)
            description.setEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setAutoScaleMinMaxEnabled(true)
            setScaleEnabled(true)
            setPinchZoom(false)
            setTouchEnabled(false)
            invalidate()
        }
    }

    /**
     * A null weapon means no statistics were found, so both the chart and the list are swapped for
     * their empty-state layouts.
     */
    private fun initRecyclerView(weapon: MatchStatisticWeapon?) {
        weapon?.let {
            view!!.recyclerView.apply {
                layoutManager = LinearLayoutManager(ctx)
                adapter = WeaponPreferenceWrapperRecyclerAdapter(ctx, getAttachmentGroupList(weapon))
            }
        } ?: kotlin.run {
            view!!.chart.visibility = View.GONE
            view!!.recyclerView.visibility = View.GONE

            view!!.layoutNoneChartData.visibility = View.VISIBLE
            view!!.layoutNoneListData.visibility = View.VISIBLE
        }
    }

    private fun initViews() {
        // A null or missing statistics list leaves statisticWeapon null, which leads to the
        // empty-state branch in initRecyclerView.
        statisticWeapon = statisticWeapons?.find { it.weapon_id == weaponKey }
        initChart(statisticWeapon?.group_dates)
        initRecyclerView(statisticWeapon)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pubg_weapon_pref, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
