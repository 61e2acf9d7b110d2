/*
 * Shows one step of a skill order: the skill's rounded icon, its hotkey in upper case tinted by
 * key, and an arrow leading to the next step. size is the number of steps given at construction,
 * and it decides which holder drops the arrow.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.lol.android.R
import gg.op.lol.android.models.InGameSkill

class InGameSkillBuildHolder(itemView: View, private val size:Int) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        if (o is InGameSkill) {
            PicassoUtils.display(itemView.context, o.imageUrl, containerView.findViewById<ImageView>(R.id.imgItem), RoundTransform())
            // A null hotKey sets null text. Upper-casing lets "q" and "Q" get the same color.
            containerView.findViewById<TextView>(R.id.txtDescription).text = o.hotKey?.toUpperCase()
            // Only Q, W and E are tinted, in blue, green and orange. Any other key, R included,
            // keeps the color from the layout or from an earlier bind of this reused view.
            when (o.hotKey?.toUpperCase()) {
                "Q" -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Blue500))
                }
                "W" -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Green500))
                }
                "E" -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Orange500))
                }
            }
            // The last skill has no arrow after it
            if (adapterPosition == size - 1) {
                // With size 6, position 5 hides the arrow and positions 0 to 4 show it.
                containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
            } else {
                containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE
            }
        }
    }
}
