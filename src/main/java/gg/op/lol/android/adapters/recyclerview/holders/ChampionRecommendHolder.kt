/*
 * Binds a recommended champion's portrait and name, and opens its detail screen on tap. onClick
 * builds a Champion from the stored RecommendChamp's id, key, name and image URL. It opens the
 * detail screen with the source "scorecard" only when the recommendation has at least one
 * position, and otherwise shows the not-enough-sample alert.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.ChampionDetailActivity
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.playstyle.RecommendChamp

class ChampionRecommendHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Written by viewBind. onClick does nothing while it is null.
     */
    private var recommendChamp: RecommendChamp? = null

    override val containerView: View
        get() = this.itemView

    override fun onClick(view: View?) {
        recommendChamp?.let { recommendChamp ->

            val champ = Champion(
                recommendChamp.championId,
                this.recommendChamp?.key,
                this.recommendChamp?.name,
                this.recommendChamp?.imageUrl
            )

            val positions = recommendChamp.positions
            // A null position list and an empty one both lead to the alert.
            if (positions.isNullOrEmpty().not()) {
                ChampionDetailActivity.openActivity(
                    itemView.context,
                    champ.key ?: "",
                    "scorecard",
                    champ.positionKey
                )
            } else {
                ViewUtils.showAlert(itemView.context, R.string.lol_not_enough_sample_for_champion)
            }
        }
    }

    override fun viewBind(o: Any?) {
        super.viewBind(o)

        if (o is RecommendChamp) {
            recommendChamp = o
            PicassoUtils.display(
                itemView.context,
                o.imageUrl,
                itemView.findViewById(R.id.imgChampion),
                true
            )
            itemView.findViewById<TextView>(R.id.txtChampionName).text = o.name
            // The whole item view takes the click, so onClick does not check the view id.
            itemView.setOnClickListener(this)
        }
    }
}
