/*
 * Binds one game entry in the navigation drawer and reports taps over the bus. viewBind picks the
 * game's image for the Int code. It marks the row selected when that code equals the game type
 * stored by GameHistoryManager. onClick then reads that selection marker to decide between closing
 * the drawer and switching to this row's position.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickNavigationItem
import gg.op.base.exception.NoPositionException
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R

class NavigationHolder(override val containerView: View) : BaseViewHolder(containerView) {

    override fun onClick(v: View?) {
        try {
            super.onClick(v)

            // isShown is true only when viewSelected and all its ancestors are visible, so tapping
            // the current game's row closes the drawer.
            if (containerView.findViewById<View>(R.id.viewSelected).isShown) {
                BusProvider.getInstance().post(ClickNavigationItem(Type.NAVIGATION_DRAWER_CLOSE))
            } else {
                BusProvider.getInstance().post(ClickNavigationItem(adapterPosition))
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(item: Any?) {
        super.viewBind(item)
        (item as? Int)?.let {
            when (it) {
                GameType.LOL.code -> containerView.findViewById<ImageView>(R.id.imgGame).setImageResource(R.drawable.img_navi_lol)
                GameType.PUBG.code -> containerView.findViewById<ImageView>(R.id.imgGame).setImageResource(R.drawable.img_navi_pubg)
                GameType.OVERWATCH.code -> containerView.findViewById<ImageView>(R.id.imgGame).setImageResource(R.drawable.img_navi_ow)
            }

            // On unselected rows the marker is GONE but the background is only INVISIBLE, so the
            // background keeps its layout space.
            if (it == GameHistoryManager.getGameType(itemView.context)) {
                containerView.findViewById<View>(R.id.viewSelected).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.imgBg).visibility = View.VISIBLE
            } else {
                containerView.findViewById<View>(R.id.viewSelected).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.imgBg).visibility = View.INVISIBLE
            }

            // Clicks are wired only for Int items.
            itemView.setOnClickListener(this)
        }
    }

    object Type {
        /**
         * This value is posted through the same ClickNavigationItem constructor as adapter
         * positions, so 36864 (4096 * 9) must stay distinct from any real position.
         */
        const val NAVIGATION_DRAWER_CLOSE = 4096 * 9
    }
}
