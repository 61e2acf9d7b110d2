/*
 * Binds a Perk to a row that shows its icon on a black oval background, its name, and optionally
 * its short description. Whether the description appears is fixed per holder by the constructor
 * flag, not per item.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Perk

class RuneBuildHolder(
    itemView: View,
    private val useDescription: Boolean?
): BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(inputObj: Any?) {
        super.viewBind(inputObj)
        if(inputObj is Perk) {
            PicassoUtils.display(itemView.context, inputObj.iconUrl, containerView.findViewById<ImageView>(R.id.imgItem), true)
            containerView.findViewById<ImageView>(R.id.imgItem)?.setBackgroundResource(R.drawable.oval_black)
            containerView.findViewById<TextView>(R.id.txtName)?.text = inputObj.name
            // Only an explicit true shows the description. Both false and null hide it.
            if(useDescription == true) {
                containerView.findViewById<TextView>(R.id.txtDescription)?.visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.txtDescription)?.text =  inputObj.shortDesc
            } else {
                containerView.findViewById<TextView>(R.id.txtDescription)?.visibility = View.GONE
            }
        }
    }

}
