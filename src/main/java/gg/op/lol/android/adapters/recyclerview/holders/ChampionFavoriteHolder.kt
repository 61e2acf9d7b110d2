/*
 * Fills a champion tile from a Champion and sends taps on it to the champion detail screen.
 * viewBind stores the bound champion in a field that onClick later reads, so a click acts on
 * whichever champion was bound last. The bind draws the portrait and name, and adds a tier ring
 * and tier badge only in the favorite variant. It swaps in a grayscale portrait for champions that
 * LolUtils.isRIP flags, and sets left and right spacer views from the adapter position and the
 * size passed in.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.ICallback
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.ChampionDetailActivity
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.LolUtils

class ChampionFavoriteHolder(
    itemView: View,
    private val size: Int,
    private val isFavoriteView: Boolean,
    private val hasMultiLine: Boolean,
    private val callback: ICallback?
) : BaseViewHolder(itemView) {
    /**
     * Set only by viewBind and null until a Champion is bound; a bind with any other type leaves
     * the previous value in place.
     */
    private var champion: Champion? = null

    override val containerView: View
        get() = this.itemView

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutChampion -> {
                if (!LolUtils.isRIP(champion)) {
                    // A null champion or key is passed as an empty string.
                    ChampionDetailActivity.openActivity(
                        itemView.context, champion?.key ?: "", "favorite", champion?.positionKey
                    )
                    // The callback runs only after the detail screen is requested, never on the
                    // alert branch.
                    callback?.callback()
                } else {
                    ViewUtils.showAlert(itemView.context, R.string.lol_not_enough_sample_for_champion)
                }
            }
        }
    }

    override fun viewBind(o: Any?) {
        super.viewBind(o)

        if (o is Champion) {
            champion = o
            // A null position key is passed to the lookup as an empty string.
            val position =
                LolUtils.getTierByPosition(o.positionKey ?: "", o.positions)
            // Fall back to the first position that has a tier when none matches the selected one
            val tier = if (position.isBlank()) {
                o.positions?.firstOrNull {
                    it.stats?.tierData?.tier.isNullOrBlank().not()
                }?.stats?.tierData?.tier ?: ""
            } else
                position

            PicassoUtils.display(
                itemView.context,
                o.imageUrl,
                itemView.findViewById(R.id.imgChampion),
                true
            )
            itemView.findViewById<TextView>(R.id.txtChampionName).text = o.name
            // Outside the favorite variant the ring and badge are left as the layout defines them.
            if (isFavoriteView) {
                itemView.findViewById<ImageView>(R.id.imgRing)
                    .setBackgroundResource(LolUtils.getTierRing(tier))
                itemView.findViewById<ImageView>(R.id.imgTier).setImageResource(LolUtils.getTierImage(tier))
            }

            // The normal portrait has already been requested for the same ImageView, so this
            // second display call replaces it with the grayscale one.
            if (LolUtils.isRIP(o)) {
                // Cuts the URL at the first '?' to drop any existing query, then appends the fixed
                // grayscale parameters.
                val imageUrl =
                    "${o.imageUrl?.substringBefore("?")}?image=e_grayscale/w_82&v=1"
                PicassoUtils.display(
                    itemView.context,
                    imageUrl,
                    itemView.findViewById(R.id.imgChampion),
                    true
                )
            }

            // when takes the first branch that matches. In multi-line mode positions 0 and 1 both
            // get the left spacer. With size 6, position 5 gets the right spacer and positions 2
            // to 4 get neither. With size 2, position 1 matches the first branch, so no item gets
            // the right spacer.
            if (hasMultiLine) {
                when (adapterPosition) {
                    0, 1 -> {
                        itemView.findViewById<View>(R.id.viewLeft).visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.viewRight).visibility = View.GONE
                    }
                    size - 1 -> {
                        itemView.findViewById<View>(R.id.viewLeft).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewRight).visibility = View.VISIBLE
                    }
                    else -> {
                        itemView.findViewById<View>(R.id.viewLeft).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewRight).visibility = View.GONE
                    }
                }
            } else {
                // In single-line mode only position 0 gets the left spacer. With size 5, position
                // 0 gets the left spacer, position 4 the right one, and positions 1 to 3 neither.
                // With size 1, position 0 takes the left branch.
                when (adapterPosition) {
                    0 -> {
                        itemView.findViewById<View>(R.id.viewLeft).visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.viewRight).visibility = View.GONE
                    }
                    size - 1 -> {
                        itemView.findViewById<View>(R.id.viewLeft).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewRight).visibility = View.VISIBLE
                    }
                    else -> {
                        itemView.findViewById<View>(R.id.viewLeft).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewRight).visibility = View.GONE
                    }
                }
            }

            // The listener is attached to layoutChampion, which is the id that onClick matches.
            itemView.findViewById<FrameLayout>(R.id.layoutChampion).setOnClickListener(this)
        }
    }
}
