/*
 * Binds the three rows of a weapon stats screen, choosing the content by adapter position. Row 0
 * lists performance figures through WeaponPerformanceRecyclerAdapter. Row 1 pairs the weapon's
 * head zones with head gear, and row 2 pairs its torso zones with armor, both through
 * WeaponGearRecyclerAdapter. Each branch sets the title, a fresh layout manager and adapter, and a
 * background colour, then applies padding and margin to the nested list through the two private
 * helpers. Other positions, or data that is not a WeaponStatsItem, get only the base bind.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponGearRecyclerAdapter
import gg.op.pubg.android.adapters.recyclerview.WeaponPerformanceRecyclerAdapter
import gg.op.pubg.android.models.weapon.WeaponStatsItem

class WeaponStatsHolder(override val containerView: View) : BaseViewHolder(containerView) {
    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // The row's position, not the data, decides which zones and gear are shown, so items must
        // arrive in the order performance, head, torso.
        when (adapterPosition) {
            0 -> {
                if (data is WeaponStatsItem) {
                    containerView.findViewById<TextView>(R.id.txtTitle).text = data.title

                    with(containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)) {
                        layoutManager = LinearLayoutManager(itemView.context)
                        adapter = WeaponPerformanceRecyclerAdapter(itemView.context, data)
                    }

                    // Row 0 gets a white list background, while rows 1 and 2 use Gray100.
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)
                        .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.White))

                    // Padding is dp_16 on the sides and bottom and dp_4 on top, with no margin, so
                    // the performance list sits tighter than the gear grids.
                    val padding = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                    val paddingVertical = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_4)
                    setPadding(containerView.findViewById(R.id.recyclerView), padding, paddingVertical)
                    setMargin(containerView.findViewById(R.id.recyclerView), 0)
                }
            }

            1 -> {
                if (data is WeaponStatsItem) {
                    containerView.findViewById<TextView>(R.id.txtTitle).text = data.title

                    val weapon = data.weapon

                    with(containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)) {
                        // One column per head zone, so all zones fit on one line. Three zones give
                        // three columns. A null list falls back to 1, and an empty list is raised
                        // from 0 to 1, because GridLayoutManager rejects a span count below 1.
                        layoutManager = GridLayoutManager(
                            itemView.context,
                            (weapon?.zones?.head?.size ?: 1).coerceAtLeast(1)
                        )
                        adapter = WeaponGearRecyclerAdapter(
                            itemView.context,
                            weapon?.zones?.head,
                            data.metas?.head_gears
                        )
                    }

                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)
                        .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Gray100))

                    val padding = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                    // Gear rows use dp_16 as padding on all sides and the same value as margin.
                    setPadding(containerView.findViewById(R.id.recyclerView), padding, padding)
                    setMargin(containerView.findViewById(R.id.recyclerView), padding)
                }
            }

            2 -> {
                if (data is WeaponStatsItem) {
                    containerView.findViewById<TextView>(R.id.txtTitle).text = data.title

                    val weapon = data.weapon

                    with(containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)) {
                        // Same column rule as row 1, counted over the torso zones.
                        layoutManager = GridLayoutManager(
                            itemView.context,
                            (weapon?.zones?.torso?.size ?: 1).coerceAtLeast(1)
                        )
                        adapter = WeaponGearRecyclerAdapter(
                            itemView.context,
                            weapon?.zones?.torso,
                            data.metas?.armors
                        )
                    }

                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)
                        .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Gray100))

                    val padding = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                    setPadding(containerView.findViewById(R.id.recyclerView), padding, padding)
                    setMargin(containerView.findViewById(R.id.recyclerView), padding)
                }
            }
        }
    }

    // Only the top padding differs; left, right and bottom share the same value.
    private fun setPadding(view: RecyclerView, padding: Int, paddingVertical: Int) {
        view.setPadding(padding, paddingVertical, padding, padding)
    }

    private fun setMargin(view: RecyclerView, margin: Int) {
        // The cast requires the list's layout params to be LinearLayout.LayoutParams, so its
        // parent must be a LinearLayout; any other type throws ClassCastException.
        with(view.layoutParams as LinearLayout.LayoutParams) {
            setMargins(margin, margin, margin, margin)
            // Assigning the params back makes the view request a new layout, so the changed
            // margins take effect.
            view.layoutParams = this
        }
    }
}
