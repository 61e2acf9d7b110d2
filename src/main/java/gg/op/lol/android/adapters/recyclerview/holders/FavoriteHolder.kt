/*
 * Binds a saved Summoner as a favorite row showing profile image, first-league tier, name and
 * level. Clicks on the whole item and on the bookmark area both go to this holder's onClick. A
 * bookmark click asks for confirmation, then removes the row through HomeRecyclerAdapter and the
 * stored favorite through PlayerHistoryManager. Any other click opens MatchesActivity for the
 * summoner.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.PlayerHistoryManager

class FavoriteHolder(itemView: View, private val adapter: HomeRecyclerAdapter): BaseViewHolder(itemView),
    ItemTouchHelperViewHolder {

    /**
     * Set on each bind so the click handlers use the bound row's name; stays null when the
     * Summoner has none.
     */
    private var summonerName: String? = null

    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)
        (data as? Summoner)?.let {
            summonerName = it.name

            // Only the first league entry is used; a null or empty leagues list leaves the tier
            // text and image null.
            val currentTier = it.leagues?.getOrNull(0)?.tierRank
            val level = it.level

            containerView.apply {
                PicassoUtils.display(itemView.context, it.profileImageUrl, findViewById(R.id.imgSummonerProfile), true)
                PicassoUtils.display(itemView.context, currentTier?.imageUrl, findViewById(R.id.imgSummonerTier))
                findViewById<TextView>(R.id.txtSummoner).text = it.name
                findViewById<TextView>(R.id.txtSummonerTier).text = currentTier?.tierDivision
                findViewById<TextView>(R.id.txtLevel).text = level
                ViewUtils.setViewVisibility(findViewById<TextView>(R.id.txtLevel), level)
                findViewById<FrameLayout>(R.id.layoutBookmark).setOnClickListener(this@FavoriteHolder)
            }

            itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // A NoPositionException thrown in this block is caught below and only printed, so the
        // click goes no further.
        try {
            super.onClick(v)

            when(v?.id) {
                R.id.layoutBookmark -> {
                    ViewUtils.showConfirm(itemView.context, String.format(itemView.context.getString(R.string.lol_remove_favorite),
                        summonerName?: ""), object: DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            // adapterPosition is read when the dialog is confirmed, not when the
                            // bookmark was tapped. The row removed is the position this holder
                            // occupies at that moment.
                            adapter.onItemDismiss(adapterPosition)
                            // The adapter row is removed before the stored favorite, and
                            // summonerName is passed as is.
                            PlayerHistoryManager.removeFavorite(itemView.context, summonerName)
                        }
                    })
                }

                else -> MatchesActivity.openActivity(itemView.context, summonerName, "favorite")
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onItemClear() {

    }

    override fun onItemSelected() {

    }

}
