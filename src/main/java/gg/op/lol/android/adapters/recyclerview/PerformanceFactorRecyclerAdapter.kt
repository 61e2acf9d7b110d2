/*
 * Shows a list of performance factors, each row holding a formatted value, its top-percent rank,
 * the tier average and a progress bar. Callers feed rows through addList, which appends and
 * redraws, and onBindViewHolder hands each FactorValue to the inner ViewHolder. The holder first
 * writes grouped whole-number text for every key, then a key-specific branch sets the label and
 * icon and, for KDA and CS only, replaces the number formats.
 */
package gg.op.lol.android.adapters.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.models.performance.FactorValue

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_lol_performance_factor_item.*

class PerformanceFactorRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Grows only through addList; nothing here removes or clears entries.
    private val list: ArrayList<FactorValue> = arrayListOf()

    // Returns null only for an empty list; any other out-of-range position still throws from the
    // list index.
    private fun getListItem(position: Int): FactorValue? {
        if (list.isEmpty()) return null
        return list[position]
    }

    // A null argument appends nothing but still triggers a full redraw.
    fun addList(list: List<FactorValue>?) {
        this.list.addAll(list ?: arrayListOf())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only NoPositionException is caught and printed; the cast expects every holder to come
        // from onCreateViewHolder.
        try {
            (holder as ViewHolder).viewBind(getListItem(position = position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
            R.layout.recycler_lol_performance_factor_item, parent, false)
        )
    }

    inner class ViewHolder(itemView: View): BaseViewHolder(itemView), LayoutContainer {

        /**
         * Points the synthetic view lookups at this row, so txtValue and the other views resolve
         * inside itemView.
         */
        override val containerView: View? get() = itemView

        override fun viewBind(o: Any?) {
            super.viewBind(o)

            // Anything but a FactorValue, including null, gets only the base class handling.
            when (o) {
                is FactorValue -> {
                    val user = o

                    // The bar fills with the share not above the player: percentInTop 12.7 gives
                    // 87.3, truncated to 87, and a null percentInTop gives 100.
                    val progress = (100.0 - (user.percentInTop ?: 0.0)).toInt()
                    // %,.0f groups digits by the default locale and rounds to a whole number, so
                    // 1234.5 becomes 1,235 in an English locale.
                    val avgInTier = "${itemView.context.getString(R.string.lol_avg_tier)} ${String.format("%,.0f", user.avgInTier)}"

                    txtValue.text = String.format("%,.0f", user.value)
                    txtTopPercent.text = String.format(itemView.context.getString(R.string.lol_ladder_rank_of_top), String.format("%,.1f", user.percentInTop))
                    txtTierAvg.text = avgInTier
                    // Keys below are upper-cased before matching, so kda and KDA pick the same
                    // branch; a null or unlisted key sets no label or icon, leaving those views as
                    // an earlier bind left them.
                    progressValue.progress = progress

                    // Some keys override the default number formats set above
                    when(user.key?.toUpperCase()) {
                        "DAMAGETAKEN" -> {
                            // Damage taken keeps the grouped whole-number text from above and only
                            // sets its label and yellow icon.
                            txtKeyName.text = itemView.context.getString(R.string.lol_damage_taken_per_death)
                            layoutIcon.setBackgroundResource(R.drawable.oval_yellow_100)
                            imgIcon.setImageResource(R.drawable.svg_icon_lol_dmgtaken)
                        }

                        "KDA" -> {
                            // Replaces the grouped format with two decimals and a :1 suffix, e.g.
                            // 3.456 shows as 3.46:1.
                            txtValue.text = String.format("%.2f:1", user.value)
                            txtTierAvg.text = "${itemView.context.getString(R.string.lol_avg_tier)} ${String.format("%.2f:1", user.avgInTier)}"
                            txtKeyName.text = itemView.context.getString(R.string.lol_kda)
                            layoutIcon.setBackgroundResource(R.drawable.oval_red_100)
                            imgIcon.setImageResource(R.drawable.svg_icon_lol_kda_red500)
                        }

                        "CS" -> {
                            // CS uses one decimal without grouping, so 7.84 shows as 7.8.
                            txtValue.text = String.format("%.1f", user.value)
                            txtTierAvg.text = "${itemView.context.getString(R.string.lol_avg_tier)} ${String.format("%.1f", user.avgInTier)}"
                            txtKeyName.text = itemView.context.getString(R.string.lol_cs)
                            layoutIcon.setBackgroundResource(R.drawable.oval_purple_100)
                            imgIcon.setImageResource(R.drawable.svg_icon_lol_cs)
                        }

                        "OBJECTDAMAGE" -> {
                            // Object damage, like the damage and vision keys below, keeps the
                            // whole-number format and only swaps label and icon.
                            txtKeyName.text = itemView.context.getString(R.string.lol_damage_to_object_per_min)
                            layoutIcon.setBackgroundResource(R.drawable.oval_blue_100)
                            imgIcon.setImageResource(R.drawable.svg_icon_lol_tower_blue500)
                        }

                        "DAMAGE" -> {
                            txtKeyName.text = itemView.context.getString(R.string.lol_damage_per_min)
                            layoutIcon.setBackgroundResource(R.drawable.oval_orange_100)
                            imgIcon.setImageResource(R.drawable.svg_icon_lol_dmg)
                        }

                        "VISIONSCORE" -> {
                            txtKeyName.text = itemView.context.getString(R.string.lol_vision_avg)
                            layoutIcon.setBackgroundResource(R.drawable.oval_green_100)
                            imgIcon.setImageResource(R.drawable.svg_icon_lol_vision)
                        }
                    }
                }

                else -> { }
            }
        }
    }
}
