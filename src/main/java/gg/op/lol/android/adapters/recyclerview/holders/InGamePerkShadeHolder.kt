/*
 * Shows one perk icon with a separator line after it, and hides the line for the holder in the
 * final position. size is the item count given at construction, and it is compared with
 * adapterPosition.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Perk

class InGamePerkShadeHolder(itemView: View, private val size:Int) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        if (o is Perk) {
            PicassoUtils.display(itemView.context, o.iconUrl, containerView.findViewById<ImageView>(R.id.imgItem), true)
            // The last item has no separator line
            if (adapterPosition == size - 1) {
                // With size 4, only position 3 hides the line. Visibility is set in both branches
                // because holders are reused.
                containerView.findViewById<View>(R.id.viewLine).visibility = View.GONE
            } else {
                containerView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
            }
        }
    }
}
