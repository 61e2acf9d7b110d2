/*
 * Binds a champion into a list entry showing the portrait and name, with a grayscale portrait for
 * champions that LolUtils.isRIP flags. A spacer's visibility depends on the adapter position.
 * Tapping opens the champion detail screen with the source "searchBar", or shows an alert for
 * flagged champions. onClick reads the champion field that viewBind writes.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.ChampionDetailActivity
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.LolUtils

class ChampionListHolder(itemView: View): BaseViewHolder(itemView) {
    private var champion: Champion? = null

    override val containerView: View
        get() = this.itemView

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutChampion -> {
                if(!LolUtils.isRIP(champion)) {
                    // A null champion or key is passed as an empty string.
                    ChampionDetailActivity.openActivity(itemView.context, champion?.key ?: "", "searchBar", champion?.positionKey)
                } else {
                    ViewUtils.showAlert(itemView.context, R.string.lol_not_enough_sample_for_champion)
                }
            }
        }
    }

    override fun viewBind(o: Any?) {
        super.viewBind(o)

        // Read before the type check. A holder without an adapter position reads -1 here, which
        // hides the spacer.
        val position = adapterPosition

        if (o is Champion) {
            champion = o
            PicassoUtils.display(itemView.context, o.imageUrl, itemView.findViewById(R.id.imgChampion), true)
            itemView.findViewById<TextView>(R.id.txtChampionName).text = o.name
            // Re-requests the portrait with the URL cut at the first '?' and the fixed grayscale
            // parameters appended. This replaces the image requested just above.
            if (LolUtils.isRIP(o)) {
                val imageUrl =
                    o.imageUrl?.substringBefore("?") + "?image=e_grayscale/w_82&v=1"
                PicassoUtils.display(
                    itemView.context,
                    imageUrl,
                    itemView.findViewById(R.id.imgChampion),
                    true
                )
            }
            // Positions 0 to 4 hide the spacer and every later position shows it, so position 5 is
            // the first to get it.
            if(position > 4) {
                itemView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.viewSpace).visibility = View.GONE
            }

            itemView.findViewById<FrameLayout>(R.id.layoutChampion).setOnClickListener(this)
        }
    }
}
