/*
 * Fills a row from one PositionSummary. The position icon and label come from resource ids held by
 * positionType. The tier image is loaded by PicassoUtils from rankIcon, and the rating text is
 * either a grouped rank number or a placeholder string.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.models.profile.PositionSummary

class PositionSummaryHolder(itemView: View) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    override fun viewBind(any: Any?) {
        super.viewBind(any)
        if (any is PositionSummary) {
            containerView?.run {
                // positionType must be non-null here and on the next line, because the !! throws
                // otherwise.
                findViewById<ImageView>(R.id.imgPosition).setImageResource(any.positionType!!.positionDrawableResId)
                findViewById<TextView>(R.id.txtPosition).text = itemView.context.getString(any.positionType!!.positionTextResId)

                // A missing rank and a rank of 0 both show the overwatch_rank_positioning text;
                // any other value is digit-grouped, for example 12345 gives "12,345" in an English
                // locale.
                val rankString: String = if(any.rank == null || any.rank == 0) {
                    itemView.context.getString(R.string.overwatch_rank_positioning)
                } else {
                    String.format("%,d", any.rank)
                }

                PicassoUtils.display(itemView.context, any.rankIcon, findViewById<ImageView>(R.id.imgTier))
                findViewById<TextView>(R.id.txtRating).text = rankString
            }
        }
    }
}
