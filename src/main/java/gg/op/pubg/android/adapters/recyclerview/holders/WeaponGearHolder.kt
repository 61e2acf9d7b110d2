/*
 * Binds one gear row for a weapon. It shows the gear's image and level name, or a no-equipment
 * icon and the pubg_none string when the item has no gear, plus a shots-to-kill count. Items of
 * other types are left unbound.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.models.weapon.WeaponGearItem

class WeaponGearHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        if (item is WeaponGearItem) {
            if (item.gear == null) {
                containerView.findViewById<ImageView>(R.id.imgItem).setImageResource(R.drawable.svg_icon_noequipment)
                containerView.findViewById<TextView>(R.id.txtLevel).text = itemView.context.getString(R.string.pubg_none)
            } else {
                PicassoUtils.display(itemView.context, item.gear.image_url, containerView.findViewById<ImageView>(R.id.imgItem))
                containerView.findViewById<TextView>(R.id.txtLevel).text = item.gear.level_name
            }
            // The count fills the pubg_shots_for_kill pattern; when weaponShotsForKill or its
            // shots is null, the pattern gets 0.
            containerView.findViewById<TextView>(R.id.txtShots).text = itemView.context.getString(R.string.pubg_shots_for_kill).format(item.weaponShotsForKill?.shots ?: 0)
        }
    }
}
