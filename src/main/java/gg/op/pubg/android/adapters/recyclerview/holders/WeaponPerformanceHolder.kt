/*
 * Binds one row of a weapon's performance table, where the adapter position alone picks the title,
 * the format pattern and the branch that reads the stat and scales the bar. Rows 0, 2, 4 and 5
 * fill the bar in proportion to the weapon's value against the maximum. Rows 1 and 3 invert the
 * scale, so shorter times fill more. The rows must therefore stay in this fixed order.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.models.weapon.WeaponMaxStatsItem

class WeaponPerformanceHolder(itemView: View) : BaseViewHolder(itemView) {
    private val titles = itemView.context.resources.getStringArray(R.array.pubg_weapon_performance)
    /**
     * Indexed by position in step with titles; for example "%,.3fs" renders 0.1 as "0.100s", and
     * "%,.0fm/s" renders 715 as "715m/s".
     */
    private val formats = arrayOf("%,.0f", "%,.3fs", "%,.0fm/s", "%,.2fs", "%,.0fm", "%,.0f")

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        val position = adapterPosition
        if (item is WeaponMaxStatsItem) {
            containerView.findViewById<TextView>(R.id.txtStatsTitle).text = titles[position]

            var value: Float? = null
            // These defaults hold where a branch leaves them unset; a position outside 0 to 5
            // keeps all of them and shows "-" with an empty bar.
            var maxValue = 1f
            var min = 0f
            var progress = 0

            when (position) {
                0 -> {
                    value = item.weapon?.stats?.hit_damage_per_firing
                    // Here min holds the weapon's own value (0 when missing), so progress is that
                    // value over the maximum: 40 against 80 gives 50.
                    min = item.weapon?.stats?.hit_damage_per_firing ?: 0f
                    maxValue = item.weaponMaxStats?.hit_damage_per_firing ?: 1f
                    progress = (min / maxValue * 100).toInt()
                }
                1 -> {
                    val maxStats = item.weaponMaxStats?.time_between_shots ?: 0f
                    val minStats = item.weaponMaxStats?.min_time_between_shots ?: 0f
                    // Keep the divisor at 1 when max and min are equal
                    if (maxStats - minStats != 0f) maxValue = maxStats - minStats
                    value = item.weapon?.stats?.time_between_shots
                    // The bar runs from 100 at the minimum down to 10 at the maximum. With a min
                    // of 0.1, a max of 0.2 and a value of 0.15: 0.05 / 0.1 = 0.5, times 0.9 is
                    // 0.45, and (1 - 0.45) * 100 gives 55. A missing value leaves the bar empty.
                    progress = value?.let { ((1 - (it - minStats) / maxValue * 0.9) * 100).toInt() } ?: 0
                }
                2 -> {
                    value = item.weapon?.stats?.bullet_speed
                    min = item.weapon?.stats?.bullet_speed ?: 0f
                    maxValue = item.weaponMaxStats?.bullet_speed ?: 1f
                    progress = (min / maxValue * 100).toInt()
                }
                3 -> {
                    val maxStats = item.weaponMaxStats?.reload_duration?: 0f
                    val minStats = item.weaponMaxStats?.min_reload_duration ?: 0f
                    // Keep the divisor at 1 when max and min are equal
                    if (maxStats - minStats != 0f) maxValue = maxStats - minStats
                    value = item.weapon?.stats?.reload_duration

                    // Uses the same inverted scale as row 1, over the reload duration range.
                    progress = value?.let { ((1 - (it - minStats) / maxValue * 0.9) * 100).toInt() } ?: 0
                }
                4 -> {
                    value = item.weapon?.stats?.range_distance
                    min = item.weapon?.stats?.range_distance ?: 0f
                    maxValue = item.weaponMaxStats?.range_distance ?: 1f
                    progress = (min / maxValue * 100).toInt()
                }
                5 -> {
                    value = item.weapon?.stats?.hit_impact
                    min = item.weapon?.stats?.hit_impact ?: 0f
                    maxValue = item.weaponMaxStats?.hit_impact ?: 1f
                    progress = (min / maxValue * 100).toInt()
                }
            }

            // formats[position] is only reached when a value exists; a missing stat shows "-".
            containerView.findViewById<TextView>(R.id.txtStats).text = value?.let { formats[position].format(it) } ?: "-"
            containerView.findViewById<ProgressBar>(R.id.progressStats).progress = progress
        }
    }
}
