/*
 * Binds one compact skill-order entry from a SkillBuild, showing the icon of the skill it levels
 * and its Q/W/E/R letter. The champion's skill list is passed in at construction. The entry's slot
 * is used both as an index into that list for the icon and to choose the letter and colour.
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
import gg.op.lol.android.models.Skill
import gg.op.lol.android.models.SkillBuild

class SkillSmallBuildHolder(itemView: View, private val skillList: List<Skill>?) : BaseViewHolder(itemView)
{
    override val containerView: View
        get() = itemView

    /**
     * This is captured at creation, before any bind recolours the label, so the R case can put
     * back the layout's default colours on a recycled row.
     */
    private val defaultDescriptionColors = itemView.findViewById<TextView>(R.id.txtDescription).textColors

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?)
    {
        super.viewBind(data)

        val position = adapterPosition

        if (data is SkillBuild)
        {
            // A null slot reads the first skill in the list, and a null skill list leaves the
            // image URL null.
            PicassoUtils.display(itemView.context, skillList?.get(data.slot ?: 0)?.imageUrl, containerView.findViewById<ImageView>(R.id.imgItem), RoundTransform())

            // Slots 0 to 2 become Q, W and E in blue, green and orange. Any other slot, including
            // null, is shown as R in the default colours.
            when (data.slot)
            {
                0 -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "Q"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Blue500))
                }

                1 -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "W"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Green500))
                }

                2 -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "E"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Orange500))
                }

                else -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "R"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(defaultDescriptionColors)
                }
            }
        }
    }
}
