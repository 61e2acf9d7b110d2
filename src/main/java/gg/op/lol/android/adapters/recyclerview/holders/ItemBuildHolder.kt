/*
 * Shows one slot of an item row and picks the image shape by adapter position. Slot 6 gets an oval
 * background and the display overload that takes a boolean, while every other slot gets a
 * rounded-box transform and background. When data is not an Item, the slot shows the matching
 * empty shape as its image instead.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.lol.android.R
import gg.op.lol.android.models.Item

class ItemBuildHolder(itemView: View) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)
        val position = adapterPosition

        if (data is Item) {
            if (position == 6) {
                PicassoUtils.display(itemView.context, data.imageUrl, containerView.findViewById<ImageView>(R.id.imgItem), true)
                containerView.findViewById<ImageView>(R.id.imgItem).setBackgroundResource(R.drawable.oval_gray_200)
            } else {
                PicassoUtils.display(itemView.context, data.imageUrl, containerView.findViewById<ImageView>(R.id.imgItem), RoundTransform())
                containerView.findViewById<ImageView>(R.id.imgItem).setBackgroundResource(R.drawable.box_gray200_radius_4)
            }
        } else {
            // The shape is set as the image here too, since a recycled view may still hold the
            // icon of an earlier Item.
            if (position == 6) {
                containerView.findViewById<ImageView>(R.id.imgItem).setImageResource(R.drawable.oval_gray_200)
            } else {
                containerView.findViewById<ImageView>(R.id.imgItem).setImageResource(R.drawable.box_gray200_radius_4)
            }
        }
    }
}
