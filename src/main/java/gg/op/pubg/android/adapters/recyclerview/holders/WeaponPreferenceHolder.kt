/*
 * Binds one MetaAttachment row in a ranked list of attachment preferences, showing its image,
 * 1-based rank, name and preference share as a percentage, with even rows marked selected.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.model.weapons.MetaAttachment

class WeaponPreferenceHolder(override val containerView: View) : BaseViewHolder(containerView) {
    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        val position = adapterPosition

        if (data is MetaAttachment) {
            PicassoUtils.display(
                itemView.context,
                data.image_url,
                containerView.findViewById(R.id.imgAttachment)
            )

            // Rank is the adapter position plus one, so the first row shows 1.
            containerView.findViewById<TextView>(R.id.txtSeq).text = (position + 1).toString()
            containerView.findViewById<TextView>(R.id.txtAttachment).text = data.name
            // Preference is treated as a fraction: 0.253 becomes "25.3%", and a null preference
            // shows "0.0%".
            containerView.findViewById<TextView>(R.id.txtPreference).text =
                String.format("%.1f%%", (data.preference ?: 0f) * 100)
        }

        // Runs for any data type; even positions get the selected state and odd ones lose it.
        itemView.isSelected = position % 2 == 0
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {}
}
