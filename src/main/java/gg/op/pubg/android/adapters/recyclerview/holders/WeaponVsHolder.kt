/*
 * Binds one weapon-versus-weapon row and, on tap, opens a comparison between the holder's fixed
 * weapon and the row's weapon. viewBind stores the row weapon's key in targetWeaponKey, and
 * onClick later reads it, so a tap uses the row that was bound most recently.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.WeaponCompareActivity
import gg.op.pubg.android.models.weapon.WeaponVsItem

class WeaponVsHolder(itemView: View, weaponKey: String) : BaseViewHolder(itemView) {
    private val weaponKey = weaponKey
    private var targetWeaponKey: String? = null

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)
        if(item is WeaponVsItem){
            targetWeaponKey = item.weapon?.key
            PicassoUtils.display(itemView.context, item.weapon?.image_url, containerView.findViewById<ImageView>(R.id.imgWeapon))
            containerView.findViewById<TextView>(R.id.txtSeq).text = String.format("%d", adapterPosition + 1)
            containerView.findViewById<TextView>(R.id.txtWeapon).text = item.weapon?.name
            // kill_ratio is scaled to a percent with one decimal, so 0.5 shows as "50.0%", and
            // missing stats show "0.0%".
            containerView.findViewById<TextView>(R.id.txtWinPercent).text = String.format("%.1f%%", (item.statisticWeapon?.stats?.kill_ratio ?: 0f) * 100)
        }
        // Even positions are marked selected, so the selected state alternates from row to row.
        itemView.isSelected = (adapterPosition % 2 == 0)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        try {
            // If no weapon key was bound, the comparison opens with an empty string as the target.
            WeaponCompareActivity.openActivity(itemView.context, weaponKey, targetWeaponKey ?: "")
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }
}
