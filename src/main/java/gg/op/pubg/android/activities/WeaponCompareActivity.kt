/*
 * Shows two weapons side by side, each picked by a key string, with their images and names, a
 * radar chart of six scaled stats, and a list of distance ranges. Weapon metas and match
 * statistics are parsed lazily from two preference strings and then shared by every later lookup.
 * onCreate gets the two keys and calls initViews, which wires the clicks and toolbar listener,
 * fills the weapon data and chart through initWeaponData, and then fills the list. A result with
 * request code 4096 replaces the target key and runs initViews again, and onSaveInstanceState
 * keeps both keys for recreation.
 */
package gg.op.pubg.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.RadarChart
import com.google.android.material.appbar.AppBarLayout

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponCompareRecyclerAdapter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.match.MatchStatisticWeapon
import gg.op.pubg.android.models.match.MatchStatisticWeaponGroupDistanceRange
import gg.op.pubg.android.models.match.MatchStatisticWeaponVsWeapon
import gg.op.pubg.android.models.weapon.MetaWeapon
import gg.op.pubg.android.models.weapon.Metas
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils

class WeaponCompareActivity : BaseActivity() {
    /**
     * Parsed only on first access, which is the first initWeaponData call; later reruns reuse the
     * same parsed metas.
     */
    private val metas: Metas? by lazy {
        val metaJson = PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_metas")
        DataParser.getMetas(metaJson)
    }

    /**
     * Parsed once like metas; both initViews and the fallback in initRecyclerView search this list
     * by weapon_id.
     */
    private val statisticWeapons: List<MatchStatisticWeapon>? by lazy {
        DataParser.run {
            val json = PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_statistics")
            getMatchStatisticsWeapon(json)
        }
    }

    /**
     * Set in onCreate before initViews reads it; targetWeaponKey is also replaced when a result
     * with request code 4096 arrives.
     */
    private lateinit var weaponKey: String
    private lateinit var targetWeaponKey: String

    /**
     * Kept so initViews can detach the previous listener before attaching a new one when the
     * screen is rebuilt.
     */
    private var offsetChangedListener: OnOffsetChangedListener? = null

    /**
     * 퍼센트 계산
     */
    private fun getCalcValue(value: Float?, compareValue: Float?): Float {
        // A null value or a null base counts as 0; a zero base returns 0 so the division never
        // runs. Example: 30 against a max of 60 gives (30 / 60) * 100 = 50.
        val calcValue = value ?: 0.0f
        val calcCompareValue = compareValue ?: 0.0f
        if (0.0f == calcCompareValue) {
            return 0.0f
        }
        return (calcValue / calcCompareValue) * 100f
    }

    /**
     * 역순으로 퍼센트 계산
     */
    private fun getReverseCalcValue(value: Float?, min: Float?, max: Float?): Float {
        // The 0.9 factor keeps the worst value at 10 instead of 0 on the 0 to 100 chart.
        val minCompareValue = 0.9f

        val calcValue = value ?: 0.0f
        val calcMin = min ?: 0.0f
        val calcMax = max ?: 0.0f
        val calcCompareValue = calcMax - calcMin
        if (0.0f == calcCompareValue) {
            return 0.0f
        }
        // Lower values score higher. Example with min 0.1, max 0.6, value 0.2: (0.2 - 0.1) / 0.5 =
        // 0.2, times 0.9 = 0.18, and (1 - 0.18) * 100 = 82. A value at min gives 100 and a value
        // at max gives 10.
        return (1 - ((calcValue - calcMin) / calcCompareValue) * minCompareValue) * 100f
    }

    /**
     * 차트 초기화
     */
    private fun initChart(weapon: MetaWeapon?, otherWeapon: MetaWeapon?) {
        // Supplies the per-stat maximums, and for the two reverse-scaled stats the minimums,
        // against which both weapons are scaled; the same bounds are used for both so the two
        // shapes can be compared.
        val maxEntity = PubgUtils.getWeaponMaxStats(metas?.weapons)
        // In effect, a missing time between shots gives 0, and a present one goes through the
        // reverse scale, because a shorter interval should score higher; the three blocks below do
        // the same for the other weapon and for reload duration.
        val timeBetweenShots: Float = if (null == weapon?.stats?.time_between_shots) {
            if (0.0f != weapon?.stats?.time_between_shots) {
                0.0f
            } else {
                this.getReverseCalcValue(weapon?.stats?.time_between_shots, maxEntity.min_time_between_shots, maxEntity.time_between_shots)
            }
        } else {
            this.getReverseCalcValue(weapon?.stats?.time_between_shots, maxEntity.min_time_between_shots, maxEntity.time_between_shots)
        }
        val otherTimeBetweenShots: Float = if (null == otherWeapon?.stats?.time_between_shots) {
            if (0.0f != otherWeapon?.stats?.time_between_shots) {
                0.0f
            } else {
                this.getReverseCalcValue(otherWeapon?.stats?.time_between_shots, maxEntity.min_time_between_shots, maxEntity.time_between_shots)
            }
        } else {
            this.getReverseCalcValue(otherWeapon?.stats?.time_between_shots, maxEntity.min_time_between_shots, maxEntity.time_between_shots)
        }
        val reloadDuration: Float = if (null == weapon?.stats?.reload_duration) {
            if (0.0f != weapon?.stats?.reload_duration) {
                0.0f
            } else {
                this.getReverseCalcValue(weapon?.stats?.reload_duration, maxEntity.min_reload_duration, maxEntity.reload_duration)
            }
        } else {
            this.getReverseCalcValue(weapon?.stats?.reload_duration, maxEntity.min_reload_duration, maxEntity.reload_duration)
        }
        val otherReloadDuration: Float = if (null == otherWeapon?.stats?.reload_duration) {
            if (0.0f != otherWeapon?.stats?.reload_duration) {
                0.0f
            } else {
                this.getReverseCalcValue(otherWeapon?.stats?.reload_duration, maxEntity.min_reload_duration, maxEntity.reload_duration)
            }
        } else {
            this.getReverseCalcValue(otherWeapon?.stats?.reload_duration, maxEntity.min_reload_duration, maxEntity.reload_duration)
        }

        // Entry order must match the order of R.array.pubg_weapon_performance, because the x-axis
        // formatter labels each axis by its position in that array: damage, time between shots,
        // bullet speed, reload, range, then hit impact.
        val defaultValues = ArrayList<RadarEntry>()
        defaultValues.add(RadarEntry(getCalcValue(weapon?.stats?.hit_damage_per_firing, maxEntity.hit_damage_per_firing)))
        defaultValues.add(RadarEntry(timeBetweenShots))
        defaultValues.add(RadarEntry(getCalcValue(weapon?.stats?.bullet_speed, maxEntity.bullet_speed)))
        defaultValues.add(RadarEntry(reloadDuration))
        defaultValues.add(RadarEntry(getCalcValue(weapon?.stats?.range_distance, maxEntity.range_distance)))
        defaultValues.add(RadarEntry(getCalcValue(weapon?.stats?.hit_impact, maxEntity.hit_impact)))

        val otherWeaponValues = ArrayList<RadarEntry>()
        otherWeaponValues.add(RadarEntry(getCalcValue(otherWeapon?.stats?.hit_damage_per_firing, maxEntity.hit_damage_per_firing)))
        otherWeaponValues.add(RadarEntry(otherTimeBetweenShots))
        otherWeaponValues.add(RadarEntry(getCalcValue(otherWeapon?.stats?.bullet_speed, maxEntity.bullet_speed)))
        otherWeaponValues.add(RadarEntry(otherReloadDuration))
        otherWeaponValues.add(RadarEntry(getCalcValue(otherWeapon?.stats?.range_distance, maxEntity.range_distance)))
        otherWeaponValues.add(RadarEntry(getCalcValue(otherWeapon?.stats?.hit_impact, maxEntity.hit_impact)))

        // Empty labels, because the legend is turned off below and the two sets are told apart
        // only by colour.
        val defaultDataSet = RadarDataSet(defaultValues, "")
        val otherWeaponDataSet = RadarDataSet(otherWeaponValues, "")

        defaultDataSet.setColor(ContextCompat.getColor(this@WeaponCompareActivity.ctx, R.color.Main500))
        defaultDataSet.setLineWidth(2f)
        otherWeaponDataSet.setColor(ContextCompat.getColor(this@WeaponCompareActivity.ctx, R.color.Green500))
        otherWeaponDataSet.setLineWidth(2f)

        val dataSets = ArrayList<IRadarDataSet>()
        dataSets.add(defaultDataSet)
        dataSets.add(otherWeaponDataSet)

        val data = RadarData(dataSets)
        // Values are hidden, so the text size set next has no visible effect.
        data.setDrawValues(false)
        data.setValueTextSize(8f)

        val chart = findViewById<RadarChart>(R.id.chart)
        chart.webLineWidth = 1f
        chart.webLineWidthInner = 1f
        chart.webColor = ContextCompat.getColor(ctx, R.color.Gray200)
        chart.webColorInner = ContextCompat.getColor(ctx, R.color.Gray200)
        chart.isRotationEnabled = false
        val legend = chart.legend
        legend.setEnabled(false)
        chart.setDescription(null)
        // Turning off touch and rotation makes the chart a static picture inside the scrolling
        // layout.
        chart.setTouchEnabled(false)

        val xAxis = chart.xAxis
        val yAxis = chart.yAxis
        xAxis.setTextSize(12f)
        xAxis.setYOffset(0f)
        xAxis.setXOffset(0f)
        // Forcing six labels over a fixed range of 0 to 100 puts the web rings at steps of 20, and
        // the fixed range keeps the scaled percentages comparable across weapons.
        yAxis.setLabelCount(6, true)
        yAxis.setTextSize(0f)
        yAxis.setAxisMinimum(0f)
        yAxis.setAxisMaximum(100.0f)
        yAxis.setDrawLabels(false)

        val statTitles = resources.getStringArray(R.array.pubg_weapon_performance)
        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // The axis value is reduced modulo the number of titles and then truncated to pick
                // a title, so each of the six axes maps to its own string.
                val index = value % statTitles.size
                return statTitles[index.toInt()]
            }
        })
        xAxis.setTextColor(ContextCompat.getColor(ctx, R.color.Gray500))
        yAxis.setTextColor(ContextCompat.getColor(ctx, R.color.Gray500))

        // The data is set only after the axes are configured, and invalidate forces a redraw when
        // the chart is rebuilt for a new target weapon.
        chart.data = data
        chart.invalidate()
    }

    /**
     * 거리 계산 리스트 초기화
     */
    private fun initRecyclerView(weaponKey: String, groupDistances: List<MatchStatisticWeaponGroupDistanceRange>?) {
        // The rows shown are the matchup-specific ranges when any exist; otherwise they are the
        // weapon's overall group_distances, and otherwise the list is empty.
        val groupDistanceRanges = ArrayList<MatchStatisticWeaponGroupDistanceRange>()
        if (!groupDistances.isNullOrEmpty()) {
            groupDistanceRanges.addAll(groupDistances ?: emptyList())

        } else {
            val statisticWeapon: MatchStatisticWeapon? = statisticWeapons?.find { it.weapon_id == weaponKey }
            if (null != statisticWeapon) {
                statisticWeapon.group_distances?.let { groupDistanceRanges.addAll(it) }
            }
        }

        val adapter = WeaponCompareRecyclerAdapter(ctx, groupDistanceRanges)
        val recyclerView = findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(ctx))
        recyclerView.setAdapter(adapter)
        // Turning off nested scrolling lets the list scroll together with the app bar layout
        // rather than on its own.
        recyclerView.setNestedScrollingEnabled(false)
    }

    /**
     * UI 초기화
     */
    private fun initViews(weaponKey: String, targetWeaponKey: String) {
        findViewById<FrameLayout>(R.id.layoutBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layoutWeaponChange).setOnClickListener(this)

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        val items = ArrayList<View>()
        items.add(findViewById<LinearLayout>(R.id.layoutCompareToolbar))
        // Without this removal, each rerun from onActivityResult would stack another listener on
        // the app bar.
        offsetChangedListener?.let { appBarLayout.removeOnOffsetChangedListener(it) }
        // Only the compare toolbar row is passed in, with 0.9 as the value the listener works
        // from.
        val offsetListener = OnOffsetChangedListener(items,0.9f)
        offsetChangedListener = offsetListener
        appBarLayout.addOnOffsetChangedListener(offsetListener)

        this.initWeaponData(weaponKey, targetWeaponKey)

        // Looks up the stats for this exact pair: first the main weapon by weapon_id, then its
        // entry against the target weapon by vs_weapon_id. If either lookup finds nothing,
        // groupDistances is null and the fallback in initRecyclerView is used.
        val statisticWeapon: MatchStatisticWeapon? = statisticWeapons?.find { it.weapon_id == weaponKey }
        val vsWeapon: MatchStatisticWeaponVsWeapon? = statisticWeapon?.vs_weapons?.find { targetWeaponKey == it.vs_weapon_id }
        val groupDistances = vsWeapon?.group_distances
        this.initRecyclerView(weaponKey, groupDistances)
    }

    private fun initWeaponData(weaponKey: String, targetWeaponKey: String) {
        // When a key matches no meta weapon, the result is null; its texts are then set from null
        // values and all of its chart entries become 0.
        val weapon = metas?.weapons?.find { it.key == weaponKey }
        val otherWeapon = metas?.weapons?.find { it.key == targetWeaponKey }

        val weaponName = weapon?.name
        val otherWeaponName = otherWeapon?.name

        PicassoUtils.display(ctx, weapon?.image_url, findViewById<ImageView>(R.id.imgWeapon1))
        PicassoUtils.display(ctx, otherWeapon?.image_url, findViewById<ImageView>(R.id.imgWeapon2))

        findViewById<TextView>(R.id.txtWeaponToolbar1).setText(weaponName)
        findViewById<TextView>(R.id.txtWeaponToolbar2).setText(otherWeaponName)
        findViewById<TextView>(R.id.txtWeapon1).setText(weaponName)
        findViewById<TextView>(R.id.txtWeapon2).setText(otherWeaponName)
        findViewById<TextView>(R.id.txtWeaponClassName1).setText(weapon?.class_name)
        findViewById<TextView>(R.id.txtWeaponClassName2).setText(otherWeapon?.class_name)
        findViewById<TextView>(R.id.txtWeaponName1).setText(weaponName)
        findViewById<TextView>(R.id.txtWeaponName2).setText(otherWeaponName)
        findViewById<TextView>(R.id.txtCompareWeaponName1).setText(weaponName)
        findViewById<TextView>(R.id.txtCompareWeaponName2).setText(otherWeaponName)

        this.initChart(weapon, otherWeapon)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK leave the current comparison unchanged.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // weapon picked on the selection screen
                4096 -> {
                    // Only the target weapon changes; the main weaponKey stays the same, and the
                    // whole screen is rebuilt around the new pair.
                    targetWeaponKey = data?.getStringExtra("weaponKey") ?: ""
                    this.initViews(weaponKey, targetWeaponKey)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (R.id.layoutBack == v?.id) {
            ActivityUtils.finishActivity(ctx)
        } else if (R.id.layoutWeaponChange == v?.id) {
            // Both current keys are passed on to the selection screen.
            WeaponSelectActivity.openActivity(ctx, weaponKey, targetWeaponKey)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weapon_compare)

        // The keys come from the saved state when recreated, otherwise from the shared holder,
        // not from the intent. If an extra is absent, the cast to String throws.
        weaponKey = savedInstanceState?.getString("weaponKey") ?: ExtendedDataHolder.getInstance().getExtra("weaponKey") as String
        targetWeaponKey = savedInstanceState?.getString("targetWeaponKey") ?: ExtendedDataHolder.getInstance().getExtra("targetWeaponKey") as String
        // Reading must come before this clear; afterwards the keys survive only in the fields and
        // in the saved state.
        ExtendedDataHolder.getInstance().clear()

        this.initViews(weaponKey, targetWeaponKey)

        // Logged on each onCreate, so a recreation after a configuration change is counted as
        // another visit.
        PubgEventTracker.logEventWeaponsDetailCompareVisit(ctx)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Needed because the shared holder was cleared in onCreate, so on recreation these saved
        // values are the only source of the keys.
        outState.putString("weaponKey", weaponKey)
        outState.putString("targetWeaponKey", targetWeaponKey)
    }

    companion object {
        /**
         * The keys travel through the shared ExtendedDataHolder rather than as intent extras, and
         * onCreate reads them back by the same two names.
         */
        fun openActivity(context: Context, weaponKey: String, targetWeaponKey: String) {
            val intent = Intent(context, WeaponCompareActivity::class.java)
            ExtendedDataHolder.getInstance().putExtra("weaponKey", weaponKey)
            ExtendedDataHolder.getInstance().putExtra("targetWeaponKey", targetWeaponKey)
            ActivityUtils.startActivity(context, intent)
        }
    }
}
