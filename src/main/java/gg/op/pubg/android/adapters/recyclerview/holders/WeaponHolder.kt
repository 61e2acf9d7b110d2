/*
 * Binds a weapon list row (images, names, ammo, K/D and preference) and makes the row open the
 * weapon's detail screen when tapped. viewBind stores the weapon key in the holder so that
 * onClick, which runs later with only the view, can pass it on. A click before any WeaponItem bind
 * passes null.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.WeaponDetailActivity
import gg.op.pubg.android.models.weapon.WeaponItem

class WeaponHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Overwritten on every WeaponItem bind, so it follows whatever weapon the recycled holder
     * currently shows.
     */
    private var weaponKey: String? = null

    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        val position = adapterPosition
        if (item is WeaponItem) {
            weaponKey = item.key
            PicassoUtils.display(itemView.context, item.weaponImageUrl, containerView.findViewById<ImageView>(R.id.imgWeapon))
            PicassoUtils.display(itemView.context, item.ammoImageUrl, containerView.findViewById<ImageView>(R.id.imgAmmo))

            containerView.findViewById<TextView>(R.id.txtWeapon).text = item.name
            containerView.findViewById<TextView>(R.id.txtWeaponClassName).text = item.class_name
            containerView.findViewById<TextView>(R.id.txtAmmoName).text = item.ammo_sort_name
            containerView.findViewById<TextView>(R.id.txtKD).text = item.kd ?: "-"
            // preference is a fraction: 0.253 shows as "25.3%", and a missing value shows "0.0%"
            // rather than "-".
            containerView.findViewById<TextView>(R.id.txtPref).text = "%.1f%%".format((item.preference ?: 0f) * 100f)

            // Even adapter positions (0, 2, 4, ...) are marked selected and odd ones are not, so
            // the selected state alternates down the list.
            itemView.isSelected = position == 0 || position % 2 == 0
            // The holder itself is the listener, so taps reach onClick below.
            itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        try {
            WeaponDetailActivity.openActivity(itemView.context, weaponKey)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }
}
