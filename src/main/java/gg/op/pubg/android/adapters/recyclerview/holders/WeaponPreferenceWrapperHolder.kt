/*
 * Binds one attachment-slot section: a title and label built from the slot name, plus a nested
 * list that WeaponPreferenceRecyclerAdapter fills with the item's attachments. The slot name comes
 * from PubgUtils.getSlotName applied to the item's groupName. Even rows are marked selected and
 * odd rows are not.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponPreferenceRecyclerAdapter
import gg.op.pubg.android.models.weapon.WeaponAttachmentPreferenceItem
import gg.op.pubg.android.utils.PubgUtils

class WeaponPreferenceWrapperHolder(override val containerView: View) : BaseViewHolder(containerView) {
    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        val position = adapterPosition

        if (data is WeaponAttachmentPreferenceItem) {
            // A null groupName is passed on as an empty string rather than skipping the lookup.
            val slotName = PubgUtils.getSlotName(itemView.context, data.groupName ?: "")

            // The pubg_preference string is used as a format pattern, with the slot name as its
            // argument.
            containerView.findViewById<TextView>(R.id.txtTitle)
                .text = String.format(itemView.context.getString(R.string.pubg_preference), slotName)

            containerView.findViewById<TextView>(R.id.txtAttachment).text = slotName

            // A new layout manager and adapter are attached on every bind, so a recycled holder
            // shows only the current item's attachments.
            with(containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)) {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = WeaponPreferenceRecyclerAdapter(itemView.context, data.attatments)
            }
        }

        itemView.isSelected = position % 2 == 0
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {}
}
