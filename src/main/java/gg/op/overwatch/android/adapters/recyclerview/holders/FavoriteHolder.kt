/*
 * Binds one favourite-player Profile on the home list and handles its taps. viewBind keeps the
 * name and encodedId and shows the portrait and level. Competitive players also get a rank icon
 * and skill rating, and others get the quick-play icon and time played. A bookmark tap asks for
 * confirmation, then removes the row through HomeRecyclerAdapter and the favourite through
 * PlayerHistoryManager; any other tap opens MatchesActivity for that player.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.overwatch.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.utils.PlayerHistoryManager

class FavoriteHolder(itemView: View, private val adapter: HomeRecyclerAdapter) : BaseViewHolder(itemView), ItemTouchHelperViewHolder {
    /**
     * Both fields are filled in viewBind and read later in onClick, so they are null until a
     * Profile is bound.
     */
    private var playerName: String? = null
    private var encodedId: String? = null

    override val containerView: View
        get() = itemView

    override fun onItemSelected() {
    }

    override fun onItemClear() {
    }

    override fun onClick(view: View?) {
        // A NoPositionException thrown here is printed and ignored. The dialog's listener runs
        // later, outside this try.
        try{
            when(view?.id){
                R.id.layoutBookmark ->{
                    ViewUtils.showConfirm(itemView.context, String.format(itemView.context.getString(R.string.lol_remove_favorite), playerName), DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                        // adapterPosition is read when the dialog is confirmed, not when the
                        // bookmark was tapped. The row leaves the adapter before the stored
                        // favourite is removed.
                        adapter.onItemDismiss(adapterPosition)
                        PlayerHistoryManager.removeFavorite(itemView.context, encodedId)
                    })
                }
                else ->{
                    MatchesActivity.openActivity(itemView.context, encodedId, "favorite")
                }
            }
        }catch(e: NoPositionException){
            e.printStackTrace()
        }
    }

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if(data is Profile){
            playerName = data.name
            encodedId = data.encodedId
            // A null level becomes an empty string, and setViewVisibility later receives that
            // string with the level view.
            val level = (data.level ?: "").toString()

            PicassoUtils.display(itemView.context, data.portraitUrl, containerView.findViewById<ImageView>(R.id.imgPlayerProfile), true)
            containerView.findViewById<TextView>(R.id.txtPlayer).text = data.name
            containerView.findViewById<TextView>(R.id.txtLevel).text = level

            if(data.competitive == true) {
                PicassoUtils.display(itemView.context, data.rankIcon, containerView.findViewById<ImageView>(R.id.imgPlayerTier), ImageView.ScaleType.CENTER_INSIDE)
                containerView.findViewById<TextView>(R.id.txtSkillRating).text = data.competitiveRank?.let { "%,d".format(it) } ?: "-"
            }else{
                // This branch sets its own scale type and image, so a recycled holder does not
                // keep a competitive rank icon.
                containerView.findViewById<ImageView>(R.id.imgPlayerTier).scaleType = ImageView.ScaleType.FIT_XY
                containerView.findViewById<ImageView>(R.id.imgPlayerTier).setImageResource(R.drawable.svg_icon_ow_quick)
                containerView.findViewById<TextView>(R.id.txtSkillRating).text = data.timePlayed
            }
            ViewUtils.setViewVisibility(containerView.findViewById<TextView>(R.id.txtLevel), level)

            containerView.findViewById<FrameLayout>(R.id.layoutBookmark).setOnClickListener(this)
            itemView.setOnClickListener(this)
        }
    }
}
