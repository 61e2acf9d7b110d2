/*
 * Shows one weapon tile in a selection grid. A tap posts a NotifyItemChanged event on the bus that
 * carries the tile's own position, the enclosing group's position and the weapon key saved during
 * viewBind. The highlight background follows the weapon's is_selected flag.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.NotifyItemChanged
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.pubg.android.models.weapon.MetaWeapon

/**
 * parentPosition is fixed at construction and goes unchanged into every click event.
 */
class WeaponSelectHolder(override val containerView: View, private val parentPosition: Int) :
    BaseViewHolder(containerView) {

    /**
     * Kept from the last MetaWeapon bind; binding any other data type leaves the previous key in
     * place.
     */
    private var weaponKey: String? = null

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is MetaWeapon) {
            weaponKey = data.key

            PicassoUtils.display(
                itemView.context,
                data.image_url,
                containerView.findViewById(R.id.imgWeapon)
            )

            with(containerView.findViewById<TextView>(R.id.txtWeaponName)) {
                text = data.name
            }

            // A null is_selected counts as not selected and hides the background.
            if (data.is_selected == true) {
                containerView.findViewById<View>(R.id.viewBg).visibility = View.VISIBLE
            } else {
                containerView.findViewById<View>(R.id.viewBg).visibility = View.GONE
            }

            itemView.setOnClickListener(this)
        }
    }

    /**
     * If adapterPosition throws NoPositionException, the stack trace is printed and no event is
     * posted.
     */
    override fun onClick(v: View?) {
        try {
            BusProvider.getInstance().post(NotifyItemChanged(adapterPosition, parentPosition, weaponKey))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }
}
