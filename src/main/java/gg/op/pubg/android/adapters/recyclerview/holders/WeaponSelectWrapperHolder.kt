/*
 * Binds one weapon-group section: the group name and a nested five-column grid whose
 * WeaponSelectRecyclerAdapter receives this row's adapter position along with the group's weapons.
 * A spacer at the top is shown only on the first section.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponSelectRecyclerAdapter
import gg.op.pubg.android.models.weapon.WeaponGroupItem

class WeaponSelectWrapperHolder(override val containerView: View) : BaseViewHolder(containerView) {
    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        val position = adapterPosition

        if (data is WeaponGroupItem) {

            containerView.findViewById<TextView>(R.id.txtWeaponClassName)
                .text = data.groupName

            with(containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)) {
                // Five weapons per grid row; the grid's layout manager and adapter are rebuilt on
                // every bind.
                layoutManager = GridLayoutManager(itemView.context, 5)
                adapter = WeaponSelectRecyclerAdapter(itemView.context, data.weapons, position)
            }

            // The top spacer appears only above the first group, at position 0, and is removed
            // from the layout for every other group.
            if (position == 0) {
                containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.VISIBLE
            } else {
                containerView.findViewById<View>(R.id.viewSpaceFirst).visibility = View.GONE
            }

            itemView.setOnClickListener(this)
        }
    }
}
