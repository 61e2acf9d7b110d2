/*
 * Shows one champion tile with its image and name, and opens that champion's detail screen when
 * the tile is tapped. viewBind stores the champion so the later click can read its key. The game
 * mode key given at construction, URF by default, is passed through to the detail screen.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.UrfChampionDetailActivity
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.Champion

class UrfChampionListHolder(
    itemView: View,
    private val gameModeKey: String = SpecialModeType.URF.key
) : BaseViewHolder(itemView) {
    /**
     * Set by each bind with a Champion and read by onClick; it keeps the last champion if a later
     * bind passes another type.
     */
    private var champion: Champion? = null

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutChampion -> {
                // A null champion or key sends an empty string as the key.
                UrfChampionDetailActivity.openActivity(itemView.context, champion?.key ?: "", "searchBar", gameModeKey)
            }
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        val position = adapterPosition

        if(obj is Champion) {
            this.champion = obj
            PicassoUtils.display(itemView.context, obj.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampion), true)
            containerView.findViewById<TextView>(R.id.txtChampionName).text = obj.name

            // The spacer shows from position 5 onward: position 4 hides it and position 5 shows
            // it.
            if(position > 4) {
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
            } else {
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.GONE
            }

            containerView.findViewById<FrameLayout>(R.id.layoutChampion).setOnClickListener(this)
        }
    }

    override val containerView: View
        get() = itemView
}
