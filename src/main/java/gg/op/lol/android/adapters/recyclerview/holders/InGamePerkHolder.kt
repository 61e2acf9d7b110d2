/*
 * Shows a perk icon at full opacity when the perk is active, and otherwise as a half-transparent
 * grayscale variant loaded from a modified URL.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Perk

class InGamePerkHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        if (o is Perk) {
            // A null isActive is handled like false. The grayscale URL drops any query after the
            // first "?", so "a.png?v=2" is requested as "a.png?image=e_grayscale&v=1". The alpha
            // is set in both branches so a reused view does not keep the other state.
            if (o.isActive == true) {
                PicassoUtils.display(itemView.context, o.iconUrl, containerView.findViewById<ImageView>(R.id.imgItem), true)
                containerView.findViewById<ImageView>(R.id.imgItem).alpha = 1f
            } else {
                // Inactive perks are shown as a faded grayscale icon
                PicassoUtils.display(itemView.context, "${o.iconUrl?.substringBefore("?")}?image=e_grayscale&v=1", containerView.findViewById<ImageView>(R.id.imgItem), true)
                containerView.findViewById<ImageView>(R.id.imgItem).alpha = 0.5f
            }
        }
    }
}
