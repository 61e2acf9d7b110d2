/*
 * Shows one skill in compact form: a rounded icon and an upper-cased hotkey tinted by key, with no
 * arrow or position logic. Unlike InGameSkillBuildHolder, it also gives R its own color.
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

class InGameSkillSmallBuildHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        if (o is InGameSkill) {
            PicassoUtils.display(itemView.context, o.imageUrl, containerView.findViewById<ImageView>(R.id.imgItem), RoundTransform())
            // Upper-casing before the when lets lower-case keys match too. A null hotKey leaves
            // the text null and skips every branch.
            containerView.findViewById<TextView>(R.id.txtDescription).text = o.hotKey?.toUpperCase()
            // R is white, Q blue, W green and E orange. Any other key keeps the color left by the
            // layout or by an earlier bind, because holders are reused.
            when (o.hotKey?.toUpperCase()) {
                "R" -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.White))
                }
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
        }
    }
}
