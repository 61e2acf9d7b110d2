/*
 * Binds a Profile to a search-result row and passes taps back through the IAdapterCallback given
 * at construction. viewBind keeps the profile's encodedId and fills in the portrait, name, level,
 * rank or play time and K/D ratio. onClick hands the current adapter position and that id to the
 * callback. If the callback throws NoPositionException, the exception is only printed.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.models.profile.Profile

class SearchResultHolder(itemView: View, private val callback: IAdapterCallback) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    private var encodedId: String? = null

    override fun onClick(view: View?) {
        try {
            callback.callback(adapterPosition, encodedId)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // Read before the type check; an unattached holder yields -1 here, and since -1 % 2 is -1
        // in Kotlin such a row ends up unselected.
        val position = adapterPosition

        if (data is Profile) {
            encodedId = data.encodedId
            PicassoUtils.display(itemView.context, data.portraitUrl, containerView.findViewById<ImageView>(R.id.imgProfile), true)
            containerView.findViewById<TextView>(R.id.txtName).text = data.name
            // The level is grouped by the default locale, so 1200 shows as "Lv. 1,200" in English.
            containerView.findViewById<TextView>(R.id.txtLevel).text = "Lv. %,d".format(data.level)

            if (data.competitive == true) {
                PicassoUtils.display(itemView.context, data.rankIcon, containerView.findViewById<ImageView>(R.id.imgTier), ImageView.ScaleType.CENTER_CROP)

                containerView.findViewById<TextView>(R.id.txtSkillRating).text = if (data.competitiveRank == null) "-" else "%,d".format(data.competitiveRank)
                // K/D is shown with two decimals against one, so 1.5 becomes "1.50:1".
                containerView.findViewById<TextView>(R.id.txtKD).text = "%,.2f:1".format(data.kd)
            } else {
                containerView.findViewById<ImageView>(R.id.imgTier).setImageResource(R.drawable.svg_icon_ow_quick)
                containerView.findViewById<TextView>(R.id.txtSkillRating).text = data.timePlayed
                containerView.findViewById<TextView>(R.id.txtKD).text = "%,.2f:1".format(data.kd)
            }

            // Even positions are selected and odd ones are not, so rows 0, 2 and 4 get the
            // selected state while rows 1 and 3 do not, giving alternating states down the list.
            itemView.isSelected = position == 0 || position % 2 == 0

            itemView.setOnClickListener(this)
        }
    }
}
