/*
 * Binds one step of a skill build: the skill's icon with a rounded transform, a Q/W/E/R letter
 * coloured by skill, and an arrow leading to the next step. data.index picks the letter and its
 * colour. The list size given at construction is checked against adapterPosition to decide whether
 * the arrow shows.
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

class SkillBuildHolder(itemView: View, private val size: Int) : BaseViewHolder(itemView)
{
    override val containerView: View
        get() = itemView

    /**
     * This is read once when the holder is created, before any bind recolours the label. That way
     * the R case can restore the layout's own text colours on a recycled row.
     */
    private val defaultTextColors = itemView.findViewById<TextView>(R.id.txtDescription).textColors

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?)
    {
        super.viewBind(data)

        if (data is Skill)
        {
            PicassoUtils.display(itemView.context, data.imageUrl, containerView.findViewById<ImageView>(R.id.imgItem), RoundTransform())

            // Index 0, 1 and 2 map to Q, W and E in blue, green and orange. Any other value,
            // including null, falls through to R with the default colours.
            when (data.index)
            {
                0 -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "Q"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Blue500))
                    containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE
                }

                1 -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "W"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Green500))
                    containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE
                }

                2 -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "E"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.Orange500))
                    containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE
                }

                else -> {
                    containerView.findViewById<TextView>(R.id.txtDescription).text = "R"
                    containerView.findViewById<TextView>(R.id.txtDescription).setTextColor(defaultTextColors)
                    containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
                }
            }

            // The arrow is hidden only on the last row, e.g. position 17 when size is 18, and
            // shown on every other row.
            if (adapterPosition == size - 1)
                containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
            else
                containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE
        }
    }
}
